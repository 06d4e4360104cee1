/*
 * Carries three final Object values set in the constructor, so each user has to cast them back to
 * the types it expects.
 */
package model;

/**
 * What the citation dialog copies: host is the Reader, label and text the clip's label and text.
 */
public final class CitationPayload {

    public final Object host;
    public final Object label;
    public final Object text;

    public CitationPayload(Object host, Object label, Object text) {
        this.host = host;
        this.label = label;
        this.text = text;
    }
}
