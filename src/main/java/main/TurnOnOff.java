/*
 * Demo that builds four turn-on payloads stamped with the current local time and gives each a new
 * random streetlight id. It prints the expanded topic and the pretty JSON for each, then passes it
 * to PublishTurnOnOff.publish. The two loops are identical, so both send the On command twice.
 */
package main;

import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.util.UUID;

import schemas.TurnOnOffPayload;

import valtetec.streetlights._1._0.action._streetlightId_.turn.on.PublishTurnOnOff;

public class TurnOnOff {

	public static void main(String[] args) {
		try {
			for (int i = 0; i < 2; i++) {
				TurnOnOffPayload payload = TurnOnOffPayload.TurnOnOffPayloadBuilder.newBuilder()
						.withCommand(TurnOnOffPayload.Command.On).withSentAt(LocalDateTime.now().toString()).build();
				PublishTurnOnOff.PublishTurnOnOffParams params = PublishTurnOnOff.PublishTurnOnOffParams
						.create().withStreetlightId(UUID.randomUUID().toString());
				// Doubled single quotes in a MessageFormat pattern print as one literal quote, so
				// the topic appears quoted while {0} is still substituted.
				System.out.println(MessageFormat.format("Publishing at ''{0}'':\n{1}",
						PublishTurnOnOff.expand(params), payload.toJson(true)));
				PublishTurnOnOff.publish(payload, params);
			}
			for (int i = 0; i < 2; i++) {
				TurnOnOffPayload payload = TurnOnOffPayload.TurnOnOffPayloadBuilder.newBuilder()
						.withCommand(TurnOnOffPayload.Command.On).withSentAt(LocalDateTime.now().toString()).build();
				PublishTurnOnOff.PublishTurnOnOffParams params = PublishTurnOnOff.PublishTurnOnOffParams
						.create().withStreetlightId(UUID.randomUUID().toString());
				System.out.println(MessageFormat.format("Publishing at ''{0}'':\n{1}",
						PublishTurnOnOff.expand(params), payload.toJson(true)));
				PublishTurnOnOff.publish(payload, params);
			}
		} catch (Exception e) {
			// Any exception, from building or from publishing, ends main here, so no later
			// payloads are published.
			e.printStackTrace();
		}
	}
}
