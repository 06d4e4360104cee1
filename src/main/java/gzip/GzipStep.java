/*
 * Base for one gzip header stage: ResponseCallback mode 10 sums the extra field into filter when
 * checkCrc is set, then calls next.
 */
package gzip;

/**
 * One stage of reading a gzip header: checkCrc when the header carries a CRC, filter the
 * GzipFilter summing it, parser the push parser (a ParserQueue) that reads the fields; next moves on to
 * the following field.
 */
public abstract class GzipStep {
    public boolean checkCrc;
    public Object filter;
    public Object parser;

    public abstract void next();
}
