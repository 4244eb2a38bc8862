// The config step: encrypts stubs/config/config.json (the app's back-end settings, pointing at the
// stand-in back end) into src/main/assets/config, in the form that the brand Decrypt
// (com.lornefen.androidapp.data.remote.Decrypt) reads: "<base64 ciphertext>:<base64 IV>", AES/CBC
// with PKCS#7 padding, under the SHA-256 of the bytes that Decrypt writes. Those bytes are made by
// replaying Decrypt's own byte-writing statements, read from its source; the key is never shown.
// Run from the project's folder: java stubs/config/EncryptConfig.java
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptConfig {

    private static final Path DECRYPT = Path.of("src/main/java/com/lornefen/androidapp/data/remote/Decrypt.java");
    private static final Path SOURCE = Path.of("stubs/config/config.json");
    private static final Path TARGET = Path.of("src/main/assets/config");

    private static final Pattern LOOP = Pattern.compile("for \\(int (\\w+) = 0; \\1 < (\\d+); \\1\\+\\+\\) \\{");
    private static final Pattern WRITE = Pattern.compile("byteStream\\.write\\(new String\\(\"([^\"]*)\"\\)\\.getBytes\\(\\)\\);");

    public static void main(String[] args) throws Exception {
        List<String> statements = keyStatements(Files.readAllLines(DECRYPT));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int end = replay(statements, 0, bytes);
        if (end != statements.size()) {
            throw new IllegalStateException("Unbalanced block in " + DECRYPT);
        }
        byte[] key = MessageDigest.getInstance("SHA-256").digest(bytes.toByteArray());

        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); // the JDK's name for PKCS#7 padding on 16-byte blocks
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] ciphertext = cipher.doFinal(Files.readAllBytes(SOURCE));

        Files.createDirectories(TARGET.getParent());
        Files.writeString(TARGET, Base64.getEncoder().encodeToString(ciphertext) + ":" + Base64.getEncoder().encodeToString(iv));
        System.out.println("Wrote " + TARGET + " from " + SOURCE);
    }

    /** The statements between Decrypt's "byteStream" declaration and the end of the try block that fills it. */
    private static List<String> keyStatements(List<String> lines) {
        List<String> statements = new ArrayList<>();
        boolean inside = false;
        for (String raw : lines) {
            String line = raw.trim();
            if (!inside) {
                inside = line.startsWith("ByteArrayOutputStream byteStream = new ByteArrayOutputStream();");
                continue;
            }
            if (line.startsWith("} catch (IOException")) {
                return statements;
            }
            if (!line.isEmpty() && !line.startsWith("//") && !line.equals("try {")) {
                statements.add(line);
            }
        }
        throw new IllegalStateException("No key block in " + DECRYPT);
    }

    /** Runs statements from index `from` up to a closing brace (or the end) and returns the index after it. */
    private static int replay(List<String> statements, int from, ByteArrayOutputStream bytes) {
        int i = from;
        while (i < statements.size()) {
            String statement = statements.get(i);
            Matcher loop = LOOP.matcher(statement);
            Matcher write = WRITE.matcher(statement);
            if (statement.equals("}")) {
                return i + 1;
            } else if (loop.matches()) {
                int count = Integer.parseInt(loop.group(2));
                int next = i + 1;
                for (int n = 0; n < count; n++) {
                    next = replay(statements, i + 1, bytes);
                }
                i = count > 0 ? next : skip(statements, i + 1);
            } else if (write.matches()) {
                bytes.writeBytes(write.group(1).getBytes(StandardCharsets.UTF_8));
                i++;
            } else {
                throw new IllegalStateException("Statement not understood in " + DECRYPT + ": " + statement);
            }
        }
        return i;
    }

    private static int skip(List<String> statements, int from) {
        return replay(statements, from, new ByteArrayOutputStream());
    }
}
