/*
 * Declares the write counterpart: each method writes one value under a field number into a
 * TimeManager or MessageBuffer output. writeTag takes a delta alongside the number. writeGroup and
 * writeMessage hand encoding to a FieldCodec. writeNested returns a MessageWriter, and start and
 * hasData take only the output.
 */
package app.codec;

import timing.TimeManager;

import messages.MessageBuffer;

import fields.FieldCodec;

public interface FieldWriter {
    void start(TimeManager output);

    boolean hasData(TimeManager output);

    void writeTag(int delta, int number, TimeManager output);

    void writeBoolean(TimeManager output, int number, boolean value);

    void writeChar(MessageBuffer output, int number, char value);

    void writeByte(MessageBuffer output, int number, byte value);

    void writeShort(MessageBuffer output, int number, short value);

    void writeLong(TimeManager output, int number, long value);

    void writeFloat(MessageBuffer output, int number, float value);

    void writeDouble(TimeManager output, int number, double value);

    void writeString(TimeManager output, int number, String value);

    <T> void writeGroup(TimeManager output, int number, FieldCodec encoder, T value);

    <T> void writeMessage(TimeManager output, int number, FieldCodec encoder, T value);

    MessageWriter writeNested(MessageBuffer output, int number);
}
