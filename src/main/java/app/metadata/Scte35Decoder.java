/*
 * Turns one splice information section into a Metadata holding at most one splice command. h first
 * keeps a PtsAdjuster that matches the input buffer's offset. It then takes the fixed header
 * fields from parsableBitArray and the command body from parsableByteArray, both set over the same
 * bytes. The command type picks null, schedule, insert, time signal or private parsing. Stream
 * times pass through the shared timestampAdjuster, which is therefore set before any case runs.
 */
package app.metadata;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;
import com.google.android.gms.internal.ads.d1_2;
import com.google.android.gms.internal.measurement.b5_2;

import app.decoder.SampleBuffer;
import app.parsing.ByteReader;
import app.timing.PtsAdjuster;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Scte35Decoder extends b5_2 {

  public final ByteReader parsableByteArray;
  public final d1_2 parsableBitArray;
  /**
   * Replaced in h whenever it is null or its offsetUs differs from the incoming buffer's offsetUs,
   * and kept otherwise, so consecutive buffers with the same offset share one adjuster.
   */
  public PtsAdjuster timestampAdjuster;

  public Scte35Decoder() {
    parsableByteArray = new ByteReader();
    parsableBitArray = new d1_2(4);
  }

  @Override
  public final Metadata h(SampleBuffer inputBuffer, ByteBuffer buffer) {
    // Start a new timestamp adjuster whenever the buffer's offset no longer matches it.
    PtsAdjuster adjuster = timestampAdjuster;
    // Defaults to true so the first call, when no adjuster exists yet, always creates one.
    boolean resetAdjuster = true;
    if (adjuster != null) {
      long adjusterOffsetUs;
      synchronized (adjuster) {
        adjusterOffsetUs = adjuster.offsetUs;
      }
      resetAdjuster = inputBuffer.offsetUs != adjusterOffsetUs;
    }
    if (resetAdjuster) {
      // The new adjuster is seeded with the buffer's timeUs, and adjustSampleTime then gets the
      // time minus the offset. For example, timeUs 5,000,000 and offsetUs 1,000,000 pass
      // 4,000,000.
      timestampAdjuster = new PtsAdjuster(inputBuffer.timeUs);
      timestampAdjuster.adjustSampleTime(inputBuffer.timeUs - inputBuffer.offsetUs);
    }
    byte[] data = buffer.array();
    int size = buffer.limit();
    parsableByteArray.reset(size, data);
    parsableBitArray.m(size, data);
    // table_id', section_syntax_indicator', etc (12 bits), section_length (12 bits),
    // protocol_version (8 bits), encrypted_packet (1 bit), encryption_algorithm (6 bits).
    parsableBitArray.q(12 + 12 + 8 + 1 + 6);
    // pts_adjustment (33 bits)
    long ptsAdjustment = parsableBitArray.h(1);
    // The 33-bit value is assembled from a high bit and the low 32 bits. A high bit of 1 with low
    // bits 5 gives 4,294,967,301.
    ptsAdjustment = (ptsAdjustment << 32) | parsableBitArray.h(32);
    // cw_index (8 bits), tier (12 bits)
    parsableBitArray.q(8 + 12);
    // splice_command_length (12 bits)
    int spliceCommandLength = parsableBitArray.h(12);
    // splice_command_type (8 bits)
    int spliceCommandType = parsableBitArray.h(8);
    // The header fields above span 39 + 33 + 20 + 12 + 8 = 112 bits, exactly 14 bytes. The byte
    // reader skips that many to land on the first byte of the command body.
    parsableByteArray.skipBytes(14);
    SpliceCommand command;
    switch (spliceCommandType) {
      case 0:
        command = new SpliceNullCommand();
        break;
      case 4: {
        // For a schedule command, a one-byte count is followed by that many events, each parsed in
        // full before the next. A count of 0 yields a command with no events.
        int spliceCount = parsableByteArray.readUnsignedByte();
        ArrayList events = new ArrayList<>(spliceCount);
        for (int i = 0; i < spliceCount; i++) {
          long spliceEventId = parsableByteArray.readUnsignedInt();
          // Only the top bit of this byte is the cancel flag. A cancelled event carries no further
          // fields, so the else branch fills in placeholders without reading.
          boolean cancelIndicator = (parsableByteArray.readUnsignedByte() & 0x80) != 0;
          ArrayList componentList = new ArrayList<>();
          long utcSpliceTime;
          long breakDurationUs;
          boolean outOfNetwork;
          boolean programSplice;
          boolean autoReturn;
          int uniqueProgramId;
          int availNum;
          int availsExpected;
          if (!cancelIndicator) {
            int headerByte = parsableByteArray.readUnsignedByte();
            // As an example, flag byte 0xE0 sets out-of-network, program splice and the duration
            // flag.
            outOfNetwork = (headerByte & 0x80) != 0;
            programSplice = (headerByte & 0x40) != 0;
            boolean durationFlag = (headerByte & 0x20) != 0;
            // A program splice carries one 32-bit UTC time; otherwise the per-component list
            // follows instead. Exactly one of the two is read.
            utcSpliceTime = programSplice ? parsableByteArray.readUnsignedInt() : -9223372036854775807L;
            if (!programSplice) {
              int componentCount = parsableByteArray.readUnsignedByte();
              componentList = new ArrayList<>(componentCount);
              for (int j = 0; j < componentCount; j++) {
                int componentTag = parsableByteArray.readUnsignedByte();
                long componentUtcSpliceTime = parsableByteArray.readUnsignedInt();
                componentList.add(new SpliceComponent(componentTag, componentUtcSpliceTime));
              }
            }
            if (durationFlag) {
              long firstByte = parsableByteArray.readUnsignedByte();
              autoReturn = (firstByte & 0x80L) != 0L;
              // Break duration is a 33-bit count of 90 kHz ticks turned into microseconds by
              // multiplying by 1000, then dividing by 90. For example, 90,000 ticks gives
              // 1,000,000 us.
              breakDurationUs = ((firstByte & 1L) << 32 | parsableByteArray.readUnsignedInt()) * 1000L / 90L;
            } else {
              breakDurationUs = -9223372036854775807L;
              autoReturn = false;
            }
            uniqueProgramId = parsableByteArray.readUnsignedShort();
            availNum = parsableByteArray.readUnsignedByte();
            availsExpected = parsableByteArray.readUnsignedByte();
          } else {
            utcSpliceTime = -9223372036854775807L;
            breakDurationUs = -9223372036854775807L;
            outOfNetwork = false;
            programSplice = false;
            autoReturn = false;
            uniqueProgramId = 0;
            availNum = 0;
            availsExpected = 0;
          }
          events.add(new SpliceScheduleEvent(spliceEventId, cancelIndicator, outOfNetwork, programSplice, componentList,
              utcSpliceTime, autoReturn, breakDurationUs, uniqueProgramId, availNum, availsExpected));
        }
        command = new SpliceScheduleCommand(events);
        break;
      }
      case 5: {
        long breakDurationUs = -9223372036854775807L;
        long spliceEventId = parsableByteArray.readUnsignedInt();
        // For an insert command, a 32-bit event id comes first, then a byte whose top bit cancels
        // the event and skips every other field.
        boolean cancelIndicator = (parsableByteArray.readUnsignedByte() & 0x80) != 0;
        List componentSplices = Collections.EMPTY_LIST;
        long programSplicePts;
        boolean outOfNetwork;
        boolean programSplice;
        boolean spliceImmediate;
        boolean autoReturn;
        int uniqueProgramId;
        int availNum;
        int availsExpected;
        if (!cancelIndicator) {
          int headerByte = parsableByteArray.readUnsignedByte();
          outOfNetwork = (headerByte & 0x80) != 0;
          programSplice = (headerByte & 0x40) != 0;
          boolean durationFlag = (headerByte & 0x20) != 0;
          // Bit 0x10 marks an immediate splice. In that case no splice times are read, neither for
          // the program nor for the components.
          spliceImmediate = (headerByte & 0x10) != 0;
          // The program-level time is taken only for a timed program splice. For component or
          // immediate splices it stays unknown.
          programSplicePts = programSplice && !spliceImmediate
              ? TimeSignalCommand.a(ptsAdjustment, parsableByteArray)
              : -9223372036854775807L;
          if (!programSplice) {
            int componentCount = parsableByteArray.readUnsignedByte();
            ArrayList splices = new ArrayList<>(componentCount);
            for (int i = 0; i < componentCount; i++) {
              int componentTag = parsableByteArray.readUnsignedByte();
              long componentPts;
              if (!spliceImmediate) {
                componentPts = TimeSignalCommand.a(ptsAdjustment, parsableByteArray);
              } else {
                componentPts = -9223372036854775807L;
              }
              // Each component keeps both its raw time and the adjusted one. The adjuster also
              // receives the unknown marker when the splice is immediate.
              splices.add(new ComponentSplice(componentPts, componentTag, timestampAdjuster.adjust(componentPts)));
            }
            componentSplices = splices;
          }
          if (durationFlag) {
            long firstByte = parsableByteArray.readUnsignedByte();
            autoReturn = (firstByte & 0x80L) != 0L;
            breakDurationUs = ((firstByte & 1L) << 32 | parsableByteArray.readUnsignedInt()) * 1000L / 90L;
          } else {
            autoReturn = false;
          }
          // These three trailing fields are read whether or not a duration was present. The
          // duration branch must therefore consume exactly its 5 bytes first.
          uniqueProgramId = parsableByteArray.readUnsignedShort();
          availNum = parsableByteArray.readUnsignedByte();
          availsExpected = parsableByteArray.readUnsignedByte();
        } else {
          programSplicePts = -9223372036854775807L;
          breakDurationUs = -9223372036854775807L;
          outOfNetwork = false;
          programSplice = false;
          spliceImmediate = false;
          autoReturn = false;
          uniqueProgramId = 0;
          availNum = 0;
          availsExpected = 0;
        }
        // programSplicePts goes through the adjuster even when it holds the unknown marker, as it
        // does for cancelled, component or immediate splices.
        command = new SpliceInsertCommand(spliceEventId, cancelIndicator, outOfNetwork, programSplice, spliceImmediate,
            programSplicePts, timestampAdjuster.adjust(programSplicePts), componentSplices, autoReturn,
            breakDurationUs, uniqueProgramId, availNum, availsExpected);
        break;
      }
      case 6: {
        long spliceTime = TimeSignalCommand.a(ptsAdjustment, parsableByteArray);
        long adjustedSpliceTime = timestampAdjuster.adjust(spliceTime);
        command = new TimeSignalCommand(spliceTime, adjustedSpliceTime);
        break;
      }
      case 255: {
        long identifier = parsableByteArray.readUnsignedInt();
        // The 4-byte identifier counts toward splice_command_length, so the private payload is the
        // remainder. A length of 10 leaves 6 bytes.
        int length = spliceCommandLength - 4;
        byte[] commandBytes = new byte[length];
        parsableByteArray.readBytes(commandBytes, 0, length);
        command = new PrivateCommand(identifier, commandBytes, ptsAdjustment);
        break;
      }
      default:
        command = null;
    }
    // Unknown command types fall through to an empty Metadata rather than an error.
    return command == null ? new Metadata() : new Metadata(command);
  }

}
