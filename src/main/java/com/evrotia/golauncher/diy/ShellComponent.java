package com.evrotia.golauncher.diy;

/**
 * A part of the shell that ShellFrame looks up and drives; ShellPage adds the page calls.
 */
public interface ShellComponent {
}
