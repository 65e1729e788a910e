package unnamed;

public final class SevenZipCommand {
    public static String buildExtractCommand(String source, String outputDir) {
        // Builds a 7z extract command string that overwrites existing files.
        return String.format("7z x '%s' '-o%s' -aoa", source, outputDir);
    }
}
