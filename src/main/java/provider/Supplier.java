package provider;

/**
 * Makes a value on demand; the database's lazy DAO holders call it once.
 */
public interface Supplier {
  Object create();
}
