/*
 * Turns each cosine reading into an angle with acos(cos / 9.81) and feeds it to the SampleWindow
 * base. While sampleCount is at most 5, it also keeps the smallest such angle in maxAngle.
 * snapshot converts that stored value and the smallest windowed sample with Angle.from, and pairs
 * them with the base KTransform.
 */
package ru.fp.sdk.corext;

public final class AngleTracker extends SampleWindow {
    public final M9.o0_2 maxAngle = M9.b0_2.b(Double.MAX_VALUE);

    @Override
    public final Measurement snapshot() {
        Measurement base = super.snapshot();
        KTransform kTransform;
        if (base != null) {
            kTransform = (KTransform) base;
        } else {
            kTransform = null;
        }
        if (kTransform == null) {
            return null;
        } else {
            double[] angles = this.samples;
            // Stays Double.MAX_VALUE when samples is empty.
            double minAngle = Double.MAX_VALUE;
            int index = 0;
            while (index < angles.length) {
                double angle = angles[index];
                index = index + 1;
                if (angle < minAngle) {
                    minAngle = angle;
                }
            }
            int unit = Angle.unit;
            double maxValue = Angle.from(((Number) this.maxAngle.getValue()).doubleValue());
            double minValue = Angle.from(minAngle);
            return new AngleMeasurement(kTransform, maxValue, minValue);
        }
    }

    @Override
    public final void recordCosine(double cos) {
        // If cos / 9.81 lies outside ±1, acos returns NaN; NaN fails the comparison below, so
        // maxAngle keeps its value.
        double angle = Math.acos(cos / 9.81);
        super.recordCosine(angle);
        if (this.sampleCount <= 5 && angle < ((Number) this.maxAngle.getValue()).doubleValue()) {
            this.maxAngle.k(null, Double.valueOf(angle));
        }
    }
}
