package com.belrevan.ball.model;

import java.io.Serializable;

/**
 * Java derives a default serialVersionUID from the class shape, because none is declared.
 */
public class BaseModel implements Serializable {}
