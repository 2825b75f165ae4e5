/*
 * Represents a turn on or off command with its send timestamp, created through the nested builder
 * and serialized with Gson. TurnOnOff fills it with the On command and LocalDateTime.now() in
 * ISO-8601 text. Clone copies both fields into a new object, which build relies on to return
 * payloads independent of the builder.
 */
package schemas;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class TurnOnOffPayload implements Cloneable {

	/**
	 * Gson writes each constant by its name, so the command key holds the string On or Off.
	 */
	public static enum Command {
		On, Off
	}

	@SerializedName("command")
	private Command command;
	@SerializedName("sentAt")
	private String sentAt;

	private TurnOnOffPayload() {
	}

	public static final TurnOnOffPayloadBuilder newBuilder() {
		return new TurnOnOffPayloadBuilder();
	}

	public String toJson() {
		return toJson(false);
	}

	/**
	 * A new Gson is made on every call; pretty output spreads the object over indented lines,
	 * while the default is one compact line.
	 */
	public String toJson(boolean pretty) {
		Gson gson = pretty ? new GsonBuilder().setPrettyPrinting().create() : new Gson();
		return gson.toJson(this);
	}

	public static TurnOnOffPayload fromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, TurnOnOffPayload.class);
	}

	public Command getCommand() {
		return command;
	}

	public String getSentAt() {
		return sentAt;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		TurnOnOffPayload clone = new TurnOnOffPayload();
		clone.command = command;
		clone.sentAt = sentAt;
		return clone;
	}

	public static class TurnOnOffPayloadBuilder {

		private TurnOnOffPayload instance = new TurnOnOffPayload();

		public static TurnOnOffPayloadBuilder newBuilder() {
			return new TurnOnOffPayloadBuilder();
		}

		public TurnOnOffPayloadBuilder withCommand(Command command) {
			instance.command = command;
			return this;
		}

		public TurnOnOffPayloadBuilder withSentAt(String sentAt) {
			instance.sentAt = sentAt;
			return this;
		}

		public TurnOnOffPayload build() {
			try {
				return (TurnOnOffPayload) instance.clone();
			} catch (CloneNotSupportedException e) {
				throw new RuntimeException("Unable to build: " + this, e);
			}
		}
	}
}
