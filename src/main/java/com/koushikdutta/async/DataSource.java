package com.koushikdutta.async;

/** Where a DataListener's data comes from. */
public interface DataSource {
}
