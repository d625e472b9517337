// Part of the stand-in for the app maker's news API server (which can't be had): the placeholder
// images and the summary-audio files, served from data/images and data/audio.
package newsserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;

final class MediaRoutes {
    private final NewsData data;

    MediaRoutes(NewsData data) {
        this.data = data;
    }

    /** GET|HEAD /images/{name}.png */
    void image(Call call, Matcher m) throws IOException {
        serve(call, data.dir.resolve("images").resolve(m.group(1)), "image/png", "ImageNotFound");
    }

    /** GET|HEAD /{market}_multi_{yyyy-MM-dd}.mp3 : 200 with the file when one exists for that date, else 404. */
    void summaryAudio(Call call, Matcher m) throws IOException {
        serve(call, data.dir.resolve("audio").resolve(m.group(1) + "_multi_" + m.group(2) + ".mp3"), "audio/mpeg",
                "AudioNotFound");
    }

    private static void serve(Call call, Path file, String type, String missing) throws IOException {
        if (!Files.isRegularFile(file)) {
            call.error(404, missing, "No file " + file.getFileName());
            return;
        }
        call.send(200, type, Files.readAllBytes(file));
    }
}
