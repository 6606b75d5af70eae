package ads.data;

// The context an ad request is tracked in.
public final class AdContext {
}
