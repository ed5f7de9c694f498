package com.selnevo.support.tuner;

/**
 * Maps a pitch in Hz to the nearest equal-tempered note (A4 = 440 Hz), its octave in scientific
 * pitch notation and its deviation from that note in cents (-50..50).
 */
public class NotePitchMap {
    private static final String[] NOTES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    public static class Note {
        public String noteString = "";
        public int octave = -1;
        public double cent = 0;
    }

    /**
     * No pitch (0 or less, as -1 from the detector) gives an empty note and a negative octave.
     */
    public static Note noteOf(double pitch) {
        Note note = new Note();
        if (pitch > 0) {
            // semitones above C0; A4 is 4 * 12 + 9 = 57
            double semitones = 57 + 12 * Math.log(pitch / 440.0) / Math.log(2);
            long nearest = Math.round(semitones);
            // The double modulo keeps the index in 0..11 when nearest is negative, below C0.
            note.noteString = NOTES[(int) ((nearest % 12 + 12) % 12)];
            // floor, not truncation: nearest -1 is B in octave -1, so test noteString rather than
            // octave to tell there is no pitch.
            note.octave = (int) Math.floor(nearest / 12.0);
            // Rounding bounds this to -50..50; 466.16 Hz lands on 58, A#4, near 0 cents.
            note.cent = (semitones - nearest) * 100;
        }
        return note;
    }
}
