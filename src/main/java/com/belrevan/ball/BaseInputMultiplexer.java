/*
 * Routes each libGDX input event through an ordered list of processors and stops at the first one
 * that reports the event handled. A processor that is a BaseStage is passed over unless both its
 * visible flag and its touch flag are set; this check covers key and scroll events as well as
 * touches. Any other processor always gets the event. Every callback returns false when the list
 * is empty or no processor consumed the event.
 */
package com.belrevan.ball;

import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;

public class BaseInputMultiplexer implements InputProcessor {
    /**
     * Order matters: earlier entries see each event first and can consume it. Duplicates are
     * allowed. The list is walked with for-each, so processors must not add or remove entries
     * during dispatch, or the iterator throws ConcurrentModificationException.
     */
    private ArrayList<InputProcessor> mProcessors = new ArrayList<>();

    public BaseInputMultiplexer() {
    }

    /**
     * Processors are appended in argument order, so the first argument gets the first chance at
     * every event.
     */
    public BaseInputMultiplexer(InputProcessor... processors) {
        for (InputProcessor processor : processors) {
            mProcessors.add(processor);
        }
    }

    /**
     * Inserts at a position and shifts later entries back. The index must be from 0 to size
     * inclusive, or ArrayList throws IndexOutOfBoundsException.
     */
    public void addProcessor (int index, InputProcessor processor) {
        mProcessors.add(index, processor);
    }

    /**
     * Removes by position. The overload below removes the first equal processor instead, and does
     * nothing if it is absent.
     */
    public void removeProcessor (int index) {
        mProcessors.remove(index);
    }

    public void addProcessor (InputProcessor processor) {
        mProcessors.add(processor);
    }

    public void removeProcessor (InputProcessor processor) {
        mProcessors.remove(processor);
    }

    public int size () {
        return mProcessors.size();
    }

    public void clear () {
        mProcessors.clear();
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it change
     * dispatch. getProcessors likewise hands out the live list.
     */
    public void setProcessors (ArrayList<InputProcessor> processors) {
        mProcessors = processors;
    }

    public ArrayList<InputProcessor> getProcessors () {
        return mProcessors;
    }

    @Override
    public boolean keyDown(int keycode) {
        for (InputProcessor processor : mProcessors) {
            if (processor instanceof BaseStage) {
                BaseStage stage = (BaseStage) processor;
                if (stage.isVisible() && stage.isTouchEnabled()) {
                    if (processor.keyDown(keycode)) return true;
                }
            } else {
                if (processor.keyDown(keycode)) return true;
            }
        }

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        for (InputProcessor processor : mProcessors) {
            if (processor instanceof BaseStage) {
                BaseStage stage = (BaseStage) processor;
                if (stage.isVisible() && stage.isTouchEnabled()) {
                    if (processor.keyUp(keycode)) return true;
                }
            } else {
                if (processor.keyUp(keycode)) return true;
            }
        }

        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        for (InputProcessor processor : mProcessors) {
            if (processor instanceof BaseStage) {
                BaseStage stage = (BaseStage) processor;
                if (stage.isVisible() && stage.isTouchEnabled()) {
                    if (processor.keyTyped(character)) return true;
                }
            } else {
                if (processor.keyTyped(character)) return true;
            }

        }

        return false;
    }

    /**
     * Example: with [hidden stage A, visible touch-enabled stage B, plain processor P], A is
     * skipped and B is asked; P is reached only if B returns false. A stage with touch disabled is
     * skipped even while it is drawn. The other callbacks follow the same pattern.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (InputProcessor processor : mProcessors) {
            if (processor instanceof BaseStage) {
                BaseStage stage = (BaseStage) processor;
                if (stage.isVisible() && stage.isTouchEnabled()) {
                    if (processor.touchDown(screenX, screenY, pointer, button)) return true;
                }
            } else {
                if (processor.touchDown(screenX, screenY, pointer, button)) return true;
            }
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (InputProcessor processor : mProcessors) {
            if (processor instanceof BaseStage) {
                BaseStage stage = (BaseStage) processor;
                if (stage.isVisible() && stage.isTouchEnabled()) {
                    if (processor.touchUp(screenX, screenY, pointer, button)) return true;
                }
            } else {
                if (processor.touchUp(screenX, screenY, pointer, button)) return true;
            }
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (InputProcessor processor : mProcessors) {
            if (processor instanceof BaseStage) {
                BaseStage stage = (BaseStage) processor;
                if (stage.isVisible() && stage.isTouchEnabled()) {
                    if (processor.touchDragged(screenX, screenY, pointer)) return true;
                }
            } else {
                if (processor.touchDragged(screenX, screenY, pointer)) return true;
            }
        }

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        for (InputProcessor processor : mProcessors) {
            if (processor instanceof BaseStage) {
                BaseStage stage = (BaseStage) processor;
                if (stage.isVisible() && stage.isTouchEnabled()) {
                    if (processor.mouseMoved(screenX, screenY)) return true;
                }
            } else {
                if (processor.mouseMoved(screenX, screenY)) return true;
            }
        }

        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        for (InputProcessor processor : mProcessors) {
            if (processor instanceof BaseStage) {
                BaseStage stage = (BaseStage) processor;
                if (stage.isVisible() && stage.isTouchEnabled()) {
                    if (processor.scrolled(amountX, amountY)) return true;
                }
            } else {
                if (processor.scrolled(amountX, amountY)) return true;
            }
        }

        return false;
    }
}
