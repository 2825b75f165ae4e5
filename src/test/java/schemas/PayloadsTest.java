/*
 * Checks the JSON mapping of the three payload types. Each built payload writes an exact compact
 * JSON string with its fields in the order shown, and parses back from its toJson(true) form.
 * Unset fields are left out, an unknown command name parses to null, and a built payload keeps its
 * values when its builder is changed and reused.
 */
package schemas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PayloadsTest {

	@Test
	public void payloadsWriteAndParseBack() {
		TurnOnOffPayload turn = TurnOnOffPayload.newBuilder().withCommand(TurnOnOffPayload.Command.Off).withSentAt("t1").build();
		assertEquals("{\"command\":\"Off\",\"sentAt\":\"t1\"}", turn.toJson());
		// Parsing the toJson(true) output shows that form also reads back to the same field values
		// as the compact one.
		TurnOnOffPayload turnParsed = TurnOnOffPayload.fromJson(turn.toJson(true));
		assertEquals(TurnOnOffPayload.Command.Off, turnParsed.getCommand());
		assertEquals("t1", turnParsed.getSentAt());

		DimLightPayload dim = DimLightPayload.newBuilder().withPercentage(25).withSentAt("t2").build();
		assertEquals("{\"percentage\":25,\"sentAt\":\"t2\"}", dim.toJson());
		DimLightPayload dimParsed = DimLightPayload.fromJson(dim.toJson(true));
		assertEquals(Integer.valueOf(25), dimParsed.getPercentage());
		assertEquals("t2", dimParsed.getSentAt());

		LightMeasuredPayload light = LightMeasuredPayload.newBuilder().withLumens(800).withSentAt("t3").build();
		assertEquals("{\"lumens\":800,\"sentAt\":\"t3\"}", light.toJson());
		LightMeasuredPayload lightParsed = LightMeasuredPayload.fromJson(light.toJson(true));
		assertEquals(Integer.valueOf(800), lightParsed.getLumens());
		assertEquals("t3", lightParsed.getSentAt());
	}

	@Test
	public void unsetFieldsAreLeftOut() {
		// Only percentage is set, so sentAt is absent from the output rather than written as null.
		assertEquals("{\"percentage\":40}", DimLightPayload.newBuilder().withPercentage(40).build().toJson());
	}

	@Test
	public void unknownCommandParsesToNull() {
		TurnOnOffPayload payload = TurnOnOffPayload.fromJson("{\"command\":\"Blink\",\"sentAt\":\"t\"}");
		// A command name outside the known values yields a null command instead of an exception,
		// and the other fields are still read.
		assertNull(payload.getCommand());
		assertEquals("t", payload.getSentAt());
	}

	@Test
	public void builtPayloadsDoNotChangeWhenTheBuilderIsReused() {
		TurnOnOffPayload.TurnOnOffPayloadBuilder turnBuilder = TurnOnOffPayload.newBuilder().withCommand(TurnOnOffPayload.Command.On);
		TurnOnOffPayload turn = turnBuilder.build();
		// Changing the builder after build must not reach the payload already built, so turn still
		// reports On after the builder is set to Off.
		turnBuilder.withCommand(TurnOnOffPayload.Command.Off).build();
		assertEquals(TurnOnOffPayload.Command.On, turn.getCommand());

		DimLightPayload.DimLightPayloadBuilder dimBuilder = DimLightPayload.newBuilder().withPercentage(10);
		DimLightPayload dim = dimBuilder.build();
		dimBuilder.withPercentage(90).build();
		assertEquals(Integer.valueOf(10), dim.getPercentage());

		LightMeasuredPayload.LightMeasuredPayloadBuilder lightBuilder = LightMeasuredPayload.newBuilder().withLumens(1);
		LightMeasuredPayload light = lightBuilder.build();
		lightBuilder.withLumens(2).build();
		assertEquals(Integer.valueOf(1), light.getLumens());
	}
}
