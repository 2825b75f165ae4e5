/*
 * Sends a DimLightPayload as JSON over MQTT on a topic made by filling a streetlight id into a
 * fixed template. Callers set the id on a params object, and expand substitutes it into the
 * template. Publish then opens its own Paho client for that single message, so no connection is
 * shared between calls.
 */
package valtetec.streetlights._1._0.action._streetlightId_.dim;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import schemas.DimLightPayload;

public class PublishDimLight {

	public static final String TOPIC_ID = "valtetec/streetlights/1/0/action/{streetlightId}/dim";

	/**
	 * MQTT QoS level 2, exactly-once delivery between this client and the broker.
	 */
	private static final int QOS = 2;

	public static final DimLightPayload.DimLightPayloadBuilder payloadBuilder() {
		return DimLightPayload.DimLightPayloadBuilder.newBuilder();
	}

	public static final void publish(DimLightPayload payload) throws MqttException {
		// Empty params leave the placeholder unreplaced, so the topic still contains the literal
		// text {streetlightId}.
		publish(payload, PublishDimLightParams.create());
	}

	/**
	 * Opens a new client with a generated id on each call, connects, publishes once and
	 * disconnects, also when publish throws, so that the client closes.
	 */
	public static final void publish(DimLightPayload payload, PublishDimLightParams params) throws MqttException {
		String publisherId = MqttClient.generateClientId();
		String broker = "tcp://localhost:1883";
		String topic = expand(params);
		MemoryPersistence persistence = new MemoryPersistence();
		try (MqttClient publisher = new MqttClient(broker, publisherId, persistence)) {
			MqttConnectOptions connOpts = new MqttConnectOptions();
			// With a clean session the broker keeps no session state for this client id once it
			// disconnects.
			connOpts.setCleanSession(true);
			MqttMessage message = new MqttMessage(payload.toJson().getBytes());
			message.setQos(QOS);
			publisher.connect(connOpts);
			try {
				publisher.publish(topic, message);
			} finally {
				if (publisher.isConnected()) {
					publisher.disconnect();
				}
			}
		}
	}

	public static String expand(PublishDimLightParams params) {
		return params.apply(TOPIC_ID);
	}

	public static class PublishDimLightParams {

		private Map<String, Object> parameters = new HashMap<>();

		public static PublishDimLightParams create() {
			return new PublishDimLightParams();
		}

		private String apply(String topic) {
			for (Map.Entry<String, Object> param : parameters.entrySet()) {
				// Each key becomes a regex matching its braced placeholder; for example,
				// streetlightId 42 gives valtetec/streetlights/1/0/action/42/dim. A null value
				// throws NullPointerException here.
				topic = topic.replaceAll("\\{" + param.getKey() + "\\}", param.getValue().toString());
			}
			return topic;
		}

		public PublishDimLightParams withStreetlightId(String streetlightId) {
			parameters.put("streetlightId", streetlightId);
			return this;
		}
	}
}
