package ffmpeg;

// FFmpeg's result codes as the save reads them.
public final class FfmpegResultCodes {
    /**
     * FFmpeg's success code.
     */
    public static final int code = 0;
}
