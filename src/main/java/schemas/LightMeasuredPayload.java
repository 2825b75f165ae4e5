/*
 * Carries a light reading in lumens plus a send timestamp, built through the nested builder and
 * converted to and from JSON with Gson. The builder's with methods are the only way to set fields
 * in code. Gson sets them by reflection when parsing.
 */
package schemas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class LightMeasuredPayload implements Cloneable {

	@SerializedName("lumens")
	private Integer lumens;
	@SerializedName("sentAt")
	private String sentAt;

	private LightMeasuredPayload() {
	}

	public static final LightMeasuredPayloadBuilder newBuilder() {
		return new LightMeasuredPayloadBuilder();
	}

	public String toJson() {
		return toJson(false);
	}

	public String toJson(boolean pretty) {
		Gson gson = pretty ? new GsonBuilder().setPrettyPrinting().create() : new Gson();
		return gson.toJson(this);
	}

	/**
	 * Keys missing from the JSON leave their fields null, and unknown keys are ignored, following
	 * Gson's defaults.
	 */
	public static LightMeasuredPayload fromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, LightMeasuredPayload.class);
	}

	public Integer getLumens() {
		return lumens;
	}

	public String getSentAt() {
		return sentAt;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		LightMeasuredPayload clone = new LightMeasuredPayload();
		clone.lumens = lumens;
		clone.sentAt = sentAt;
		return clone;
	}

	public static class LightMeasuredPayloadBuilder {

		private LightMeasuredPayload instance = new LightMeasuredPayload();

		public static LightMeasuredPayloadBuilder newBuilder() {
			return new LightMeasuredPayloadBuilder();
		}

		public LightMeasuredPayloadBuilder withLumens(Integer lumens) {
			instance.lumens = lumens;
			return this;
		}

		public LightMeasuredPayloadBuilder withSentAt(String sentAt) {
			instance.sentAt = sentAt;
			return this;
		}

		/**
		 * Returns a copy rather than the working instance, so calling build twice gives two
		 * separate objects with equal fields.
		 */
		public LightMeasuredPayload build() {
			try {
				return (LightMeasuredPayload) instance.clone();
			} catch (CloneNotSupportedException e) {
				throw new RuntimeException("Unable to build: " + this, e);
			}
		}
	}
}
