package app.model;

public class UnitEntry {

  public String name;
  public String abbreviation;
  public String code;

  /**
   * Only name, abbreviation and factor are kept; factor stays text, as code.
   */
  public UnitEntry(int id, int type, String extra, String name, String abbreviation, String factor) {
    this.name = name;
    this.abbreviation = abbreviation;
    this.code = factor;
  }
}
