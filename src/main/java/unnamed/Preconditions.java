/*
 * Two static argument checks. assertTrue throws AssertionError with the message when the condition
 * is false. requireNonNull throws IllegalArgumentException, appending " should not be null!" to
 * the message, and otherwise returns the object for inline use.
 */
package unnamed;

class Preconditions {

    public static void assertTrue(boolean expression, String errorMessage) {
        if (!expression) {
            throw new AssertionError(errorMessage);
        }
    }

    public static <T> T requireNonNull(T object, String errorMessage) {
        if (object == null) {
            throw new IllegalArgumentException(errorMessage
                    + " should not be null!");
        }
        return object;
    }

}
