/*
 * Runs the TurnOnOff program end to end against the local broker. It checks that four On commands,
 * each with a sentAt value, reach four different streetlight topics, and that a publishing line is
 * printed for each.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Test;

import schemas.TurnOnOffPayload;

public class TurnOnOffTest {

	@Test
	public void publishesFourOnCommandsToDistinctStreetlights() throws Exception {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		List<Map.Entry<String, MqttMessage>> messages;
		// The wildcard subscription is opened before main runs, so its messages are collected as
		// they arrive.
		try (Subscription subscription = new Subscription("valtetec/streetlights/1/0/action/+/turn/on")) {
			System.setOut(new PrintStream(output, true));
			TurnOnOff.main(new String[0]);
			messages = subscription.await(4);
		} finally {
			// Restoring System.out in finally keeps later tests printing to the console even if
			// main throws.
			System.setOut(stdout);
		}
		assertEquals(4, messages.size());
		Set<String> topics = new HashSet<>();
		for (Map.Entry<String, MqttMessage> message : messages) {
			topics.add(message.getKey());
			TurnOnOffPayload payload = TurnOnOffPayload.fromJson(new String(message.getValue().getPayload()));
			assertEquals(TurnOnOffPayload.Command.On, payload.getCommand());
			assertNotNull(payload.getSentAt());
			assertTrue(output.toString().contains("Publishing at '" + message.getKey() + "':"));
		}
		// Four distinct topics show that the commands went to four different streetlight ids.
		assertEquals(4, topics.size());
	}
}
