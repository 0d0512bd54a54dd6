package ru.fp.sdk.corext;

/**
 * Pushes sensor samples into channels and tracks the sample count and the
 * running average interval between samples, ignoring samples earlier than
 * the start time.
 *
 * With windowSize 1, only three-value samples are taken, and their vector
 * magnitude is also pushed to channel 3.
 */
public final class SampleAccumulator {
    public final SampleOwner owner;
    public final M9.o0_2 count;
    public final M9.o0_2 startTime;
    public final M9.o0_2 lastTime;
    public final M9.o0_2 average;
    public final M9.o0_2 channels;
    public final Sampler sampler;
    public final int windowSize;
    public boolean started;

    public SampleAccumulator(SampleOwner owner, long startTimeMs,
                         Channel[] dataChannels, Sampler sampler,
                         int windowSize) {
        this.windowSize = windowSize;
        this.owner = owner;
        this.sampler = sampler;
        this.count = M9.b0_2.b(0);
        this.startTime = M9.b0_2.b(startTimeMs);
        this.lastTime = M9.b0_2.b(0L);
        this.average = M9.b0_2.b(0.0F);
        this.channels = M9.b0_2.b(dataChannels);
    }

    /**
     * With window 1, only three-value samples at or after the start time are taken. Otherwise
     * every sample is passed on and filtered inside accumulate.
     */
    public void onSamples(long timestamp, float[] values) {
        switch (windowSize) {
            case 1:
                if (timestamp >= ((Number) startTime.getValue()).longValue()) {
                    if (values.length == 3) {
                        // The magnitude is pushed after the raw values, so channels needs at least
                        // four entries here. For example, (3, 4, 0) pushes 5.0.
                        accumulate(timestamp, values);
                        // Push the vector magnitude to channel 3
                        float x = values[0];
                        float y = values[1];
                        float z = values[2];
                        ((Channel[]) channels.getValue())[3].push(
                                Math.sqrt(x * x + y * y + z * z));
                    }
                }
                break;
            default:
                accumulate(timestamp, values);
                break;
        }
    }

    public final void accumulate(long timestamp, float[] values) {
        // Samples before the start time change nothing, not even the count. There must be a
        // channel for each value: a longer array throws after the earlier channels were already
        // pushed.
        if (timestamp < ((Number) startTime.getValue()).longValue()) return;

        // Store raw sensor values in the channels
        for (int i = 0; i < values.length; i++) {
            ((Channel[]) channels.getValue())[i].push(values[i]);
        }

        // Increment sample counter
        M9.o0_2 count;
        Object oldCount;
        do {
            count = this.count;
        } while (!count.i(oldCount = count.getValue(), ((Number) oldCount).intValue() + 1));
        int updatedCount = ((Number) count.getValue()).intValue();
        M9.o0_2 lastTime = this.lastTime;

        // Compute running average time delta once we have 2+ samples
        if (updatedCount > 1) {
            // Mean interval over n - 1 gaps is (old * (n - 2) + delta) / (n - 1). Timestamps 0, 10
            // and 30 give 10, then 15.
            M9.o0_2 average;
            Object oldAvg;
            do {
                average = this.average;
            } while (!average.i(oldAvg = average.getValue(),
                    (((Number) oldAvg).floatValue() * (((Number) count.getValue()).intValue() - 2)
                    + (timestamp - ((Number) lastTime.getValue()).longValue()))
                    / (((Number) count.getValue()).intValue() - 1)));
        }

        // Written after the average, so the next sample measures its gap from this one.
        lastTime.k(null, timestamp);
    }
}
