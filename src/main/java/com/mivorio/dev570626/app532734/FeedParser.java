package com.mivorio.dev570626.app532734;

import com.markup.parser.handlers.ElementHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The element handlers that read the items of RSS 2.0, Atom and RDF (RSS 1.0) feeds into an ItemWriter.
 */
public final class FeedParser {

    /**
     * Add a parser to the ones a feed is read with.
     * @param mediaSupported True if the parser reads the media elements (media:content, enclosures, thumbnails)
     * @param descriptionImages True if an item without a thumbnail takes the first image of its description
     */
    @SuppressWarnings("unchecked")
    public void register(List parsers, ElementHandler<ItemWriter> parser, boolean mediaSupported, boolean descriptionImages) {
        // Only ItemParsers take the flags; other handlers are added unchanged.
        if (parser instanceof ItemParser) {
            ((ItemParser) parser).mediaSupported = mediaSupported;
            ((ItemParser) parser).descriptionImages = descriptionImages;
        }
        parsers.add(parser);
    }

    /**
     * Reads the elements of one item element into the columns that their names map to.
     */
    abstract static class ItemParser implements ElementHandler<ItemWriter> {
        /**
         * start checks media:thumbnail before the other media names, so its url goes to thumb.
         */
        private static final Set<String> MEDIA = new HashSet<String>(Arrays.asList("enclosure", "media:content", "media:thumbnail"));

        boolean mediaSupported;
        boolean descriptionImages;
        private final String itemElement;
        private final Map<String, String> columns = new HashMap<String, String>();
        /**
         * True between an item's start and end; outside an item only the item element itself is
         * taken.
         */
        private boolean inItem;

        ItemParser(String itemElement, String... namesAndColumns) {
            this.itemElement = itemElement;
            // Arguments come as name and column pairs; an odd count throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < namesAndColumns.length; i += 2) {
                columns.put(namesAndColumns[i], namesAndColumns[i + 1]);
            }
        }

        @Override
        public boolean takes(String name) {
            // && binds before ||, so child names count only inside an item, and media names only
            // when mediaSupported.
            return name.equals(itemElement) || inItem && (columns.containsKey(name) || mediaSupported && MEDIA.contains(name));
        }

        @Override
        public void start(String name, Map<String, String> attributes, ItemWriter writer) {
            if (name.equals(itemElement)) {
                inItem = true;
                writer.beginItem();
                // RDF items carry their id in rdf:about; put skips null, so other feeds keep the
                // guid of their elements.
                writer.put("guid", attributes.get("rdf:about"));
            } else if (name.equals("media:thumbnail")) {
                writer.put("thumb", attributes.get("url"));
            } else if (MEDIA.contains(name)) {
                String type = attributes.get("type");
                String medium = attributes.get("medium");
                // An enclosure or media:content counts only when its medium is image or its type
                // starts with image/.
                if ("image".equals(medium) || type != null && type.startsWith("image/")) {
                    writer.put("media_link", attributes.get("url"));
                }
            } else if (name.equals("link") && attributes.get("href") != null) {
                String rel = attributes.get("rel");
                // Only the alternate link, which a missing rel means, is the item's link.
                if (rel == null || rel.equals("alternate")) {
                    writer.put("link", attributes.get("href"));
                }
            }
        }

        @Override
        public void text(String name, String text, ItemWriter writer) {
            if (columns.containsKey(name)) {
                // put keeps the first value, so e.g. pubDate before dc:date in an item wins.
                writer.put(columns.get(name), text);
            }
        }

        @Override
        public void end(String name, ItemWriter writer) {
            // Only the item's own end writes it; its children's ends are ignored.
            if (name.equals(itemElement)) {
                inItem = false;
                writer.endItem(descriptionImages);
            }
        }
    }

    public static class RssParser extends ItemParser {
        public RssParser(boolean mediaSupported) {
            // content:encoded, both date elements and both author elements share columns; the
            // first found in an item wins.
            super("item", "title", "title", "link", "link", "description", "description", "content:encoded", "content",
                    "guid", "guid", "pubDate", "pubdate", "dc:date", "pubdate", "author", "author", "dc:creator", "author");
            // register sets this again from its own flag.
            this.mediaSupported = mediaSupported;
        }
    }

    public static class AtomParser extends ItemParser {
        public AtomParser() {
            // Atom's id goes to guid, and updated keeps its own column, which ItemWriter falls
            // back to without published.
            super("entry", "title", "title", "link", "link", "summary", "summary", "content", "content", "id", "guid",
                    "published", "pubdate", "updated", "updated", "name", "author");
        }
    }

    public static class RdfItemParser extends ItemParser {
        public RdfItemParser() {
            super("item", "title", "title", "link", "link", "description", "description", "content:encoded", "content",
                    "dc:date", "pubdate", "dc:creator", "author");
        }
    }

    /**
     * Reads the date of an RDF channel, which its items without a date of their own take.
     */
    public static class RdfChannelParser implements ElementHandler<ItemWriter> {
        private boolean inChannel;

        @Override
        public boolean takes(String name) {
            // dc:date is taken only inside the channel element.
            return name.equals("channel") || inChannel && name.equals("dc:date");
        }

        @Override
        public void start(String name, Map<String, String> attributes, ItemWriter writer) {
            // Stays true from the channel's start until its end.
            inChannel = inChannel || name.equals("channel");
        }

        @Override
        public void text(String name, String text, ItemWriter writer) {
            if (name.equals("dc:date")) {
                writer.setChannelDate(text);
            }
        }

        @Override
        public void end(String name, ItemWriter writer) {
            // Cleared only by the channel's own end, not its children's.
            inChannel = inChannel && !name.equals("channel");
        }
    }
}
