/*
 * Keeps a shared zero-length array for each type argument and lets callers read or replace it. The
 * array lives in an EmptyArrayStaticsHandler that StaticsHandlerFactory returns for
 * staticsHandlerMap and the type argument. staticInitEmptyArray sets that handler up before any
 * read or write, and both getInstanceField and setInstanceField go through it. An instance only
 * records its type argument, so that getTypeInformation can report EmptyArray over it.
 */
package ixtazo.runtimecommon;

import java.util.HashMap;
import java.util.Map;

import ixtazo.hubedition.util.IGenericObject;
import ixtazo.hubedition.util.StaticsHandler;
import ixtazo.hubedition.util.StaticsHandlerFactory;
import ixtazo.hubedition.util.TypeArguments;
import ixtazo.hubedition.util.TypeInformation;

public class EmptyArray<T>
    implements IGenericObject
{
  private static final class EmptyArrayStaticsHandler<T> extends StaticsHandler
  {
    public static final Map<TypeArguments, EmptyArrayStaticsHandler> staticsHandlerMap = new HashMap<>();
    public T[] instanceField;

    public void staticInit(TypeInformation<T> argT)
    {
      this.instanceField = argT.newArray(0);
    }

  }

  public static final <T>  T[] getInstanceField(TypeInformation<T> argT)
  {
    return staticInitEmptyArray(argT).instanceField;
  }

  public static final <T> void setInstanceField(TypeInformation<T> argT, T[] value)
  {
    staticInitEmptyArray(argT).instanceField = value;
  }

  protected TypeInformation<T> classTypeArg_T;

  public EmptyArray(TypeInformation<T> argT)
  {
    this.instanceInitEmptyArray(argT);
  }

  public TypeInformation<?> getTypeInformation()
  {
    return TypeInformation.get(EmptyArray.class, new TypeInformation<?>[] { this.classTypeArg_T });
  }

  private final void instanceInitEmptyArray(TypeInformation<T> argT)
  {
    this.classTypeArg_T = argT;
  }

  /**
   * The unlocked isInitialized check avoids taking the lock once setup is done. Under the
   * handler's own lock, only a handler still reporting isNew runs staticInit, and
   * finishInitialization runs even when staticInit throws.
   */
  protected static <T> EmptyArrayStaticsHandler<T> staticInitEmptyArray(TypeInformation<T> argT)
  {
    EmptyArrayStaticsHandler<T> sh = (EmptyArrayStaticsHandler<T>) StaticsHandlerFactory.get(EmptyArrayStaticsHandler.class, EmptyArrayStaticsHandler.staticsHandlerMap, new TypeInformation<?>[] { argT });
    if (!sh.isInitialized())
    {
      synchronized (sh)
      {
        if (sh.isNew())
        {
          sh.startInitialization();
          try
          {
            sh.staticInit(argT);
          }
          finally
          {
            sh.finishInitialization();
          }
        }
      }
    }
    return sh;
  }

}
