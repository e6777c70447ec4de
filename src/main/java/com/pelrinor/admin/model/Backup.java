/*
 * Pairs a backup file with its date. Equality and hashing use only the date, so two backups with
 * the same date but different files count as equal, and a list or set treats them as duplicates.
 */
package com.pelrinor.admin.model;

import java.io.File;
import java.util.Date;
import java.util.Objects;

public class Backup {

    private Date date;
    private File file;

    public Backup(Date date, File file) {
        this.date = date;
        this.file = file;
    }

    public Date getDate() {
        return date;
    }

    public File getFile() {
        return file;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof Backup)) {
            return false;
        }

        Backup backup = (Backup) o;

        return Objects.equals(getDate(), backup.getDate());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getDate());
    }
}
