package net.nightwhistler.pageturner.dto;

/**
 * Stand-in for the PageTurner reader's highlight record (the reader library is not served by any
 * registry): one highlight or bookmark of a book, as the reader saves it on the device.
 */
public class HighLight {
    public int index;
    public int start;
    public int end;
    public String text;

    public HighLight(int index, int start, int end, String text) {
        this.index = index;
        this.start = start;
        this.end = end;
        this.text = text;
    }
}
