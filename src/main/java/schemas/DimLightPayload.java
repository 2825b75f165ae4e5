/*
 * Holds a dim command's percentage and send timestamp, converted to and from JSON with Gson. Code
 * can only create it through the nested builder, since the constructor is private and there are no
 * setters. The builder fills a private working instance, and build returns a field-by-field copy.
 * The same builder can then be changed further without affecting payloads already built.
 */
package schemas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class DimLightPayload implements Cloneable {

	/**
	 * Gson reads and writes this field under the key percentage, and by Gson's default a null
	 * value is left out of the output entirely.
	 */
	@SerializedName("percentage")
	private Integer percentage;
	@SerializedName("sentAt")
	private String sentAt;

	private DimLightPayload() {
	}

	public static final DimLightPayloadBuilder newBuilder() {
		return new DimLightPayloadBuilder();
	}

	public String toJson() {
		return toJson(false);
	}

	public String toJson(boolean pretty) {
		Gson gson = pretty ? new GsonBuilder().setPrettyPrinting().create() : new Gson();
		return gson.toJson(this);
	}

	public static DimLightPayload fromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, DimLightPayload.class);
	}

	public Integer getPercentage() {
		return percentage;
	}

	public String getSentAt() {
		return sentAt;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		DimLightPayload clone = new DimLightPayload();
		clone.percentage = percentage;
		clone.sentAt = sentAt;
		return clone;
	}

	public static class DimLightPayloadBuilder {

		private DimLightPayload instance = new DimLightPayload();

		public static DimLightPayloadBuilder newBuilder() {
			return new DimLightPayloadBuilder();
		}

		public DimLightPayloadBuilder withPercentage(Integer percentage) {
			instance.percentage = percentage;
			return this;
		}

		public DimLightPayloadBuilder withSentAt(String sentAt) {
			instance.sentAt = sentAt;
			return this;
		}

		public DimLightPayload build() {
			try {
				return (DimLightPayload) instance.clone();
			} catch (CloneNotSupportedException e) {
				throw new RuntimeException("Unable to build: " + this, e);
			}
		}
	}
}
