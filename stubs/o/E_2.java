package o;

/** Stand-in for the Kotlin string helper the captcha SDK is built with: appends two strings. */
public final class E_2 {
    private E_2() {
    }

    public static String e(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
