/*
 * Declares writes of unkeyed values, one method per primitive type, String and FieldCodec-encoded
 * objects. writeFieldNumber marks a field. newFieldWriter and newMessageWriter open keyed or
 * nested writers, and finish closes writing.
 */
package app.codec;

import logs.AdLog;

import timing.TimeManager;

import fields.FieldCodec;

public interface MessageWriter {
    void writeShort(short value);

    void writeBoolean(boolean value);

    void writeChar(char value);

    void writeByte(byte value);

    void writeInt(int value);

    void writeLong(long value);

    void writeFloat(float value);

    void writeDouble(double value);

    void writeString(String value);

    <T> void writeMessage(FieldCodec encoder, T value);

    void writeFieldNumber(TimeManager handler, int number);

    FieldWriter newFieldWriter(TimeManager handler);

    MessageWriter newMessageWriter(TimeManager handler);

    void finish();

    AdLog getLog();
}
