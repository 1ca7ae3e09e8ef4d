/*
 * Holds a unit's name, abbreviation and factor string; the constructor ignores its id, type and
 * extra arguments.
 */
package app.model;

public class UnitEntry {

  public String name;
  public String abbreviation;
  public String factor;

  public UnitEntry(int id, int type, String extra, String name, String abbreviation, String factor) {
    this.name = name;
    this.abbreviation = abbreviation;
    this.factor = factor;
  }
}
