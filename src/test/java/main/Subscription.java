package main;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Test helper: subscribes to a topic filter on the local broker with QoS 2 and collects the
 * messages that arrive, with their topics.
 */
public class Subscription implements AutoCloseable {

	private final MqttClient client;
	private final BlockingQueue<Map.Entry<String, MqttMessage>> received = new LinkedBlockingQueue<>();

	public Subscription(String topicFilter) throws MqttException {
		client = new MqttClient("tcp://localhost:1883", MqttClient.generateClientId(), new MemoryPersistence());
		client.connect();
		client.subscribe(topicFilter, 2, (topic, message) -> received.add(new AbstractMap.SimpleEntry<>(topic, message)));
	}

	/**
	 * Waits up to five seconds for each of count messages; returns fewer when they stop coming.
	 */
	public List<Map.Entry<String, MqttMessage>> await(int count) throws InterruptedException {
		List<Map.Entry<String, MqttMessage>> messages = new ArrayList<>();
		Map.Entry<String, MqttMessage> message;
		while (messages.size() < count && (message = received.poll(5, TimeUnit.SECONDS)) != null) {
			messages.add(message);
		}
		return messages;
	}

	@Override
	public void close() throws MqttException {
		client.disconnect();
		client.close();
	}
}
