/*
 * Merges two strings character by character, starting with the first. The first must be as long as
 * the second or one longer. For example, "abc" and "de" give "adbec", "ab" and "cd" give "acbd",
 * and "a" with "bc" throws IllegalArgumentException.
 */
package unnamed;

public final class StringInterleaver {
    public static String interleave(String first, String second) {
        int firstLength = first.length();
        int secondLength = second.length();
        if(firstLength - secondLength >= 0 && firstLength - secondLength <= 1) {
            firstLength = Math.max(first.length(), second.length());
            StringBuilder stringBuilder = new StringBuilder(first.length() + second.length());
            for(int index = 0; index < firstLength; ++index) {
                stringBuilder.append(first.charAt(index));
                if(second.length() > index) {
                    stringBuilder.append(second.charAt(index));
                }
            }

            return stringBuilder.toString();
        }

        throw new IllegalArgumentException("Invalid input received");
    }
}
