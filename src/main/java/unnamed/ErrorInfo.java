package unnamed;

/** What a failed request was doing, for the error log. */
public class ErrorInfo {
    public String methodName;
}
