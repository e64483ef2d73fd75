package net.nightwhistler.pageturner.view;

import net.nightwhistler.pageturner.dto.HighLight;

import java.util.List;

/** Stand-in for the PageTurner reader's highlight manager (not served by any registry): its sync event only. */
public class HighlightManager {

    /** Told the highlights and bookmarks of one book once they are gathered, or of a failure. */
    public interface HighlightsAndBookmarksDownloadedEvent {
        void highlightsAndBookmarksDownloaded(List<HighLight> highlights, List<HighLight> bookmarks);

        void errorInSync();
    }
}
