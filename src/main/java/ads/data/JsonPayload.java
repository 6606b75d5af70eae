package ads.data;

// A value that writes itself into a JSON object.
public interface JsonPayload {
    void writeTo(Object obj);
}
