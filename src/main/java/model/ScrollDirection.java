package model;

/*
* Enumeration representing the possible scroll directions.
*/
public enum ScrollDirection {
    UP,
    DOWN
}
