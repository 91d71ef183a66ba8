package com.Zaltalin.TgApp;

// Data-binding variable ids, in the form data binding generates (the chat adapter inlines user's id, 5).
public class BR {
  public static final int _all = 0;
  public static final int user = 5;
}
