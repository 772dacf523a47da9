/*
 * Maps an OperatorProductDto to an OperatorProduct. It requires an id and an activations list,
 * turns the optional style block into an OperatorStyle with parsed colors, defaults the two flags
 * to false, and converts each instruction through ActivationMapperKt.toActivation. Any throwable
 * raised along the way is rethrown unchanged.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class OperatorProductMapperKt {
    public static final OperatorProduct toOperatorProduct(OperatorProductDto $receiver) {
        try {
            OperatorStyle style;
            Intrinsics.checkParameterIsNotNull($receiver, "receiver$0");
            String id = $receiver.id;
            if (id == null) {
                throw (Throwable) new InvalidDataException("Null id", null, 2);
            }
            String title = $receiver.title;
            String subtitle = $receiver.subtitle;
            String details = $receiver.details;
            String buttonText = $receiver.buttonText;
            // A missing style block gives a null style. When the block is present, the logo is
            // wrapped only if non-null, and each of the seven color strings goes through
            // ColorParser.parseColor.
            if ($receiver.style != null) {
                Intrinsics.checkParameterIsNotNull($receiver.style, "receiver$0");

                String logo1 = $receiver.style.logo;
                Cover logo = null;
                if (logo1 != null)
                    logo = new Cover(logo1);

                Integer backgroundColor = ColorParser.parseColor($receiver.style.backgroundColor);

                Integer mainColor = ColorParser.parseColor($receiver.style.textColor);

                Integer subTitleTextColor = ColorParser.parseColor($receiver.style.subtitleTextColor);

                Integer separatorColor = ColorParser.parseColor($receiver.style.separatorColor);

                Integer actionButtonTitleColor = ColorParser.parseColor($receiver.style.actionButtonTitleColor);

                Integer actionButtonBackgroundColor = ColorParser.parseColor($receiver.style.actionButtonBackgroundColor);

                Integer actionButtonStroke = ColorParser.parseColor($receiver.style.actionButtonStrokeColor);

                style = new OperatorStyle(logo, backgroundColor, mainColor, subTitleTextColor, separatorColor, actionButtonTitleColor, actionButtonBackgroundColor, actionButtonStroke);
            } else {
                style = null;
            }

            // A null Boolean in the dto becomes false instead of being unboxed, which would throw.
            boolean trialAvailable = false;
            if ($receiver.trialAvailable != null) {
                trialAvailable = $receiver.trialAvailable;
            }

            boolean plus = false;
            if ($receiver.plus != null) {
                plus = $receiver.plus;
            }

            if ($receiver.activations == null) {
                throw (Throwable) new InvalidDataException("Null activations", null, 2);
            }
            Collection instructions = (Collection) $receiver.activations;
            // collectionSizeOrDefault returns the collection's size here, so the list is allocated
            // at the exact number of instructions.
            Collection activations = (Collection) new ArrayList(CollectionsKt.collectionSizeOrDefault(instructions, 10));
            Iterator iterator = instructions.iterator();
            while (iterator.hasNext()) {
                // Instructions are converted in order, and the first one that fails aborts the
                // whole mapping.
                activations.add(ActivationMapperKt.toActivation((InstructionDto) iterator.next()));
            }
            return new OperatorProduct(id, title, subtitle, details, buttonText, style, trialAvailable, plus, activations);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime. The RuntimeException return
        // type only lets callers write throw sneakyThrow(...); the method never actually returns.
        throw (T) thrown;
    }
}
