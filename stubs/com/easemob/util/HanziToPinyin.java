/*
 * Stand-in for the Easemob IM SDK (not available): splits a name into tokens, one per Chinese
 * character with its upper-case pinyin (Android's ICU "Han-Latin" transliterator) and one per run
 * of other characters, kept as they are.
 */
package com.easemob.util;

import android.icu.lang.UScript;
import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.Locale;

public class HanziToPinyin {
    public static class Token {
        public String source;
        public String target;

        Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin instance;
    private final Transliterator toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < input.length(); ) {
            int c = input.codePointAt(i);
            String ch = new String(Character.toChars(c));
            i += ch.length();
            if (UScript.getScript(c) == UScript.HAN) {
                if (other.length() > 0) {
                    tokens.add(new Token(other.toString(), other.toString()));
                    other.setLength(0);
                }
                tokens.add(new Token(ch, toPinyin.transliterate(ch).toUpperCase(Locale.ROOT)));
            } else {
                other.append(ch);
            }
        }
        if (other.length() > 0) {
            tokens.add(new Token(other.toString(), other.toString()));
        }
        return tokens;
    }
}
