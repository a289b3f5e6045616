package com.prinetra.tools;

/**
 * One address-book entry as the dialer lists and searches it.
 */
public class Contact {
    public String name;
    public String num;
    /** Full pinyin of the name, for search by spelling. */
    public String name_pinyin;
    /** Initials of the name's pinyin, for search by first letters. */
    public String name_first_letter;
    /** The character shown in the round icon. */
    public String name_title;
    /** Section letter of the list; "@" for names that don't start with a letter. */
    public String sort_key;
    /** Icon shape 1 to 5. */
    public int icon;
}
