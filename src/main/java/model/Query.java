package model;

/**
 * A record as a list of its field elements: Args in front of the rest, ending in Empty.
 */
public interface Query {
}
