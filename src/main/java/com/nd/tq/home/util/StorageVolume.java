/*
 * Holds the label, type, path and state of one storage volume, set through package-private
 * setters; only the path can be read from outside.
 */
package com.nd.tq.home.util;

public class StorageVolume {

  final StorageState owner;
  private String label;
  private String type;
  private String path;
  private String state;

  public StorageVolume(final StorageState owner) {
    this.owner = owner;
  }

  final void setLabel(final String label) {
    this.label = label;
  }

  final void setType(final String type) {
    this.type = type;
  }

  final void setPath(final String path) {
    this.path = path;
  }

  final void setState(final String state) {
    this.state = state;
  }

  public String getPath() {
    return this.path;
  }
}
