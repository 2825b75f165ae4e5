/*
 * Checks PublishDimLight against the local broker. A payload sent for streetlight lamp-7 arrives
 * on the expanded topic at QoS 2 with its fields intact. A refused publish leaves no suppressed
 * exception from closing the client, and expand without an id returns the template as it is.
 */
package valtetec.streetlights._1._0.action._streetlightId_.dim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Test;

import main.Subscription;
import schemas.DimLightPayload;

public class PublishDimLightTest {

	@Test
	public void publishesToTheNamedStreetlight() throws Exception {
		DimLightPayload payload = PublishDimLight.payloadBuilder().withPercentage(40).withSentAt("2026-12-17T10:00").build();
		List<Map.Entry<String, MqttMessage>> messages;
		try (Subscription subscription = new Subscription("valtetec/streetlights/1/0/action/+/dim")) {
			PublishDimLight.publish(payload, PublishDimLight.PublishDimLightParams.create().withStreetlightId("lamp-7"));
			messages = subscription.await(1);
		}
		assertEquals(1, messages.size());
		// The {streetlightId} placeholder is replaced by lamp-7 in the received topic.
		assertEquals("valtetec/streetlights/1/0/action/lamp-7/dim", messages.get(0).getKey());
		assertEquals(2, messages.get(0).getValue().getQos());
		DimLightPayload received = DimLightPayload.fromJson(new String(messages.get(0).getValue().getPayload()));
		assertEquals(Integer.valueOf(40), received.getPercentage());
		assertEquals("2026-12-17T10:00", received.getSentAt());
	}

	@Test
	public void failedPublishStillDisconnectsAndCloses() throws Exception {
		DimLightPayload payload = PublishDimLight.payloadBuilder().withPercentage(40).build();
		try {
			// The MQTT client refuses a publish topic containing '#', so publish throws
			// IllegalArgumentException after the connect has already succeeded.
			PublishDimLight.publish(payload, PublishDimLight.PublishDimLightParams.create().withStreetlightId("lamp#7"));
			fail("a topic with '#' inside must be refused");
		} catch (IllegalArgumentException e) {
			// a close refused because the client is still connected shows up as a suppressed exception
			assertArrayEquals(new Throwable[0], e.getSuppressed());
		}
	}

	@Test
	public void expandWithoutStreetlightIdKeepsThePlaceholder() {
		// With no id set, nothing is substituted and the placeholder text stays in the topic.
		assertEquals(PublishDimLight.TOPIC_ID, PublishDimLight.expand(PublishDimLight.PublishDimLightParams.create()));
	}
}
