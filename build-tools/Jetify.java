// Build step: rewrites support-library references to AndroidX in the given AARs, in place (jetifier-processor).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Set<FileMapping> mappings = new HashSet<>();
        for (String a : args) {
            File in = new File(a);
            // Each output goes beside its input under a .jetified suffix, so the processor never
            // writes onto the file it reads.
            File out = new File(a + ".jetified");
            mappings.add(new FileMapping(in, out));
        }
        // One processor run handles every mapping; if it throws, main exits before the move loop
        // and every input stays as it was.
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                .transform2(mappings, true, false);
        for (String a : args) {
            // REPLACE_EXISTING lets each output overwrite its input; a missing output makes
            // Files.move throw and stops the remaining moves.
            Files.move(new File(a + ".jetified").toPath(), new File(a).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
