package com.belrevan.ball.model;

import java.io.Serializable;

/**
 * Java derives a default serialVersionUID from the class shape, because none is declared here or
 * in the shown subclasses.
 */
public class BaseModel implements Serializable {}
