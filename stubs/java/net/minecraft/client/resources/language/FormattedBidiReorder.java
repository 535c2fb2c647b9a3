// Stand-in for Minecraft's bidirectional reorder of formatted text, on ICU's Bidi.
package net.minecraft.client.resources.language;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.Bidi;
import com.ibm.icu.text.BidiRun;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.SubStringSource;
import net.minecraft.util.FormattedCharSequence;

public class FormattedBidiReorder {
    /** The game's letter shaping step; this stand-in leaves the text as it is. */
    public static String shape(String text) {
        return text;
    }

    public static FormattedCharSequence reorder(FormattedText text, boolean defaultRightToLeft) {
        SubStringSource source = SubStringSource.create(text, UCharacter::getMirror, FormattedBidiReorder::shape);
        Bidi bidi = new Bidi(source.getPlainText(), defaultRightToLeft ? Bidi.RTL : Bidi.LTR);
        bidi.setReorderingMode(Bidi.REORDER_DEFAULT);
        List<FormattedCharSequence> parts = new ArrayList<>();
        for (int i = 0; i < bidi.countRuns(); i++) {
            BidiRun run = bidi.getVisualRun(i);
            parts.addAll(source.substring(run.getStart(), run.getLength(), run.isOddRun()));
        }
        return FormattedCharSequence.composite(parts);
    }
}
