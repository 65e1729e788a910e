// Stand-in for p7zip's JNI wrapper: runs the "7z x 'src' '-odir' -aoa" extract command on zip archives with java.util.zip.
package com.hzy.libp7zip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class P7ZipApi {
    private static final Pattern EXTRACT = Pattern.compile("7z x '([^']+)' '-o([^']+)' -aoa");

    private P7ZipApi() {
    }

    /** Returns 7-Zip's exit codes: 0 done, 2 fatal error (missing or bad archive), 7 command-line error. */
    public static int executeCommand(String command) {
        Matcher matcher = EXTRACT.matcher(command.trim());
        if (!matcher.matches()) {
            return 7;
        }
        File outputDir = new File(matcher.group(2));
        try (ZipFile zip = new ZipFile(matcher.group(1))) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File target = new File(outputDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return 0;
        } catch (IOException e) {
            return 2;
        }
    }
}
