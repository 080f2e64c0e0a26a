package com.valvilix.cappuccino.configuration;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int view_tree_lifecycle_owner = 0x7f0a0795;

    public static final int view_tree_view_model_store_owner = 0x7f0a0798;

    private id() {
    }
  }

  public static final class string {
    public static final int androidx_startup = 0x7f130066;

    private string() {
    }
  }
}
