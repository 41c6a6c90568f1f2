/*
 * Groups three immutable event types that carry a tab position and, depending on the type, a
 * selection flag or a title and extra text. Each value is fixed in its constructor and only read
 * afterwards.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended.event;

/**
 * Events about the home page's topic tabs, for the top bar's indicator.
 */
public class TopicRecommendEvent {

    /** The tab list changed; the pager now shows position. */
    public static class TopicListUpdated {
        private final int position;

        public TopicListUpdated(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /** The tab at position was selected or unselected. */
    public static class TopicSelectionChanged {
        private final int position;
        /**
         * True for selected and false for unselected; there is no third state.
         */
        private final boolean selected;

        public TopicSelectionChanged(int position, boolean selected) {
            this.position = position;
            this.selected = selected;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    /** The tab at position shows a new title and extra text. */
    public static class TopicTabsChanged {
        private final int position;
        private final String title;
        /**
         * Title and extra are stored exactly as given, null included.
         */
        private final String extra;

        public TopicTabsChanged(int position, String title, String extra) {
            this.position = position;
            this.title = title;
            this.extra = extra;
        }

        public int getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }

        public String getExtra() {
            return extra;
        }
    }
}
