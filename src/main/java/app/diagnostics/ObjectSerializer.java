/*
 * Turns an object graph into JSON by reflection, with one nested object per class level keyed by
 * class name. dump starts at the runtime class; dumpObject reads declared fields and hands each to
 * putField, which recurses into dumpObject or a ValueSerializer, then repeats for the superclass.
 * A shared VisitedSet replaces objects already seen with their hash code, and depth caps nesting
 * at 16. The context must be a DebugDumper.ExclusionFilter, which decides which classes and
 * objects are skipped.
 */
package app.diagnostics;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.diagnostics.DebugDumper.ExclusionFilter;
import app.marker.Marker;
import app.text.AppHelper;
import app.util5.AppRuntimeUtils;
import format.Lifecycle;

public final class ObjectSerializer implements Marker
	{

		/**
		 * Instances of this type are written through toString and are never marked visited.
		 */
		public static final Class<?> OPAQUE_TYPE = Lifecycle.class;
		/**
		 * Class names whose values are written as they are; these objects are not tracked as
		 * visited either.
		 */
		public static final List<String> NATIVE_VALUE_TYPES;

		/**
		 * Class names whose values are written through toString.
		 */
		public static final List<String> STRING_LIKE_TYPES;
		/**
		 * Tried before reflection; the first whose isSupported matches wins.
		 */
		public static final List<ValueSerializer> VALUE_SERIALIZERS;
		public final DumpContext context;
		/**
		 * Nesting level of the current dumpObject call. It rises on entry and falls in finally, so
		 * it returns to its earlier value even after an error.
		 */
		public int depth;
		/**
		 * Shared with any serializer that a ValueSerializer creates, so visit marks carry across
		 * them.
		 */
		public final VisitedSet visited;

		/**
		 * context must be an ExclusionFilter, because isDumpable casts it; any other type makes
		 * dumpObject log a ClassCastException and return its input unchanged.
		 */
		public ObjectSerializer(DumpContext context, VisitedSet visitedObjects)
			{
				this.depth = 0;

				this.visited = visitedObjects;
				this.context = context;
			}

		/**
		 * Starts with a fresh VisitedSet, so each serializer built this way tracks its own visits.
		 */
		public ObjectSerializer(ExclusionFilter context)
			{
				this((DumpContext) context, new VisitedSet());
			}

		/**
		 * Writes a non-null field value: value types as they are, enums by name(), string-like and
		 * OPAQUE_TYPE objects by toString(), object arrays as a JSONArray of dumped elements, and
		 * anything else through a ValueSerializer or else a recursive dumpObject.
		 */
		public final void putField(Field f, Object objfield, Class<?> classfield, JSONObject jsontoplevel) throws JSONException
			{
				String fieldClassName = classfield.getName();
				Object val = objfield;

				if(!NATIVE_VALUE_TYPES.contains(fieldClassName))
					{
						// The branch follows the field's declared type, so an enum stored in a
						// field declared as Object goes down the reflection path instead.
						if(f.getType().isEnum())
							{
								val = ((Enum) objfield).name();
							}
						else if(STRING_LIKE_TYPES.contains(fieldClassName) || OPAQUE_TYPE.isInstance(objfield))
							{
								val = objfield.toString();
							}
						else if(fieldClassName.startsWith(AppHelper.removeMarkers("[L")))
							{
								JSONArray array = new JSONArray();

								// When called from dumpObject, this is the filtered copy from
								// filterDumpable, so no element is null.
								for(Object arrayItem : (Object[]) objfield)
									{
										Class itemClass = arrayItem.getClass();
										// Each element is dumped by its own runtime class, not the
										// array's component type.
										JSONObject has = dumpWithSerializer(itemClass, arrayItem);

										if(has == null)
											{
												has = dumpObject(arrayItem, itemClass, new JSONObject());
											}

										array.put((Object) has);
									}

								val = array;
							}
						else
							{
								JSONObject has = dumpWithSerializer(classfield, objfield);

								if(has == null)
									{
										val = dumpObject(objfield, classfield, new JSONObject());
									}
								else
									{
										val = has;
									}
							}
					}
				// NaN and infinities are written in string form, because JSONObject rejects non-finite numbers.
				if((val instanceof Number) && !Double.isFinite(((Number) val).doubleValue()))
					{
						jsontoplevel.put(f.getName(), (new StringBuilder()).append(val).append(AppHelper.removeMarkers("")).toString());
					}
				else
					{
						jsontoplevel.put(f.getName(), val);
					}
			}

		/**
		 * o must not be null. A fresh JSONObject collects one entry per dumped class level.
		 */
		public final JSONObject dump(Object o)
			{
				Class clsroot = o.getClass();
				JSONObject jsontoplevel = new JSONObject();
				return dumpObject(o, clsroot, jsontoplevel);
			}

		/**
		 * Fills jsontoplevel with this level's fields under clsobject's name, then recurses into
		 * the superclass with the same jsontoplevel. Example: for C extends B extends Object,
		 * entries for C and B are written, and the walk stops at Object because its name is
		 * excluded.
		 */
		public final JSONObject dumpObject(Object o, Class<?> clsobject, JSONObject jsontoplevel)
			{
				JSONObject jsonobject;
				JSONObject jsonfield;
				Field af[];

				depth++;

				try
					{
						jsonobject = new JSONObject();

						// Superclass levels count toward depth as well as nested fields. On a
						// fresh serializer, the sixteenth nested call returns at once without
						// reading any fields.
						if(depth >= 16 || !isDumpable(clsobject, o))
							return jsontoplevel;

						af = clsobject.getDeclaredFields();

						if(af.length > 0)
							{
								Object objfield;
								Class classfield;
								boolean skipUniqueFields;

								Class uniquenessExceptionClass;
								// Value types, collections and OPAQUE_TYPE instances get no
								// hash-code entry and are not marked visited.
								skipUniqueFields = NATIVE_VALUE_TYPES.contains(clsobject.getName()) || (o instanceof Collection) || OPAQUE_TYPE.isInstance(o);
								uniquenessExceptionClass = OPAQUE_TYPE;

								VisitedSet visitedobjectssets = visited;

								if(!skipUniqueFields)
									{
										jsonobject.put(AppHelper.removeMarkers("has(h_c)ode"), o.hashCode());
										// Marking o before its fields are read means a field
										// pointing back to o is written as its hash code only.
										visitedobjectssets.add(o);
									}

								for (Field field : af)
									{
										// Any exception in this loop drops this level's fields and
										// every superclass level, and the catch returns what the
										// deeper callers had already written.
										field.setAccessible(true);

										objfield = field.get(o);

										if(objfield == null)
											{
												// org.json removes a key that is put with a null
												// value, so null fields do not appear in the output.
												jsonobject.put(field.getName(), null);
												continue;
											}

										classfield = objfield.getClass();
										// Object arrays are replaced by a copy holding only
										// non-null, dumpable elements, while classfield keeps the
										// original array class.
										if(classfield.getName().startsWith(AppHelper.removeMarkers("[L")))
											objfield = filterDumpable((Object[]) objfield);

										if(!shouldDump(field, objfield, classfield))
											continue;
										/*
										 * Objects already visited are replaced by their hash code to avoid cycles in the output.
										 * The check is skipped for value types, collections and opaque types.
										*/
										if(!(NATIVE_VALUE_TYPES.contains(classfield.getName()) || (objfield instanceof Collection) || uniquenessExceptionClass.isInstance(objfield)) && visitedobjectssets.contains(objfield))
											{
												jsonfield = new JSONObject();
												jsonfield.put(AppHelper.removeMarkers("has(h_c)ode"), objfield.hashCode());
												jsonobject.put(field.getName(), jsonfield);

											}
										else
											{
												putField(field, objfield, classfield, jsonobject);

											}
									}

								if(!jsonobject.toString().isEmpty())
									{
										jsontoplevel.put(clsobject.getName(), jsonobject);

									}
							}

						Class superclass = clsobject.getSuperclass();
						// The superclass is dumped only if the context excludes neither its name
						// nor the object's type.
						if(superclass != null && !((ExclusionFilter) context).isExcluded(superclass, o))
							return dumpObject(o, superclass, jsontoplevel);

						return jsontoplevel;
					}
				catch(Exception |Error e)
					{
						e.printStackTrace();
						AppRuntimeUtils.logError(AppHelper.removeMarkers("Obj(ect)Dum*per"), (new StringBuilder()).append(AppHelper.removeMarkers("Dum(p e)rro*r: ")).append(e.toString()).toString());
						return jsontoplevel;
					}
				finally
					{
						depth--;
					}
			}

		/**
		 * Returns a new Object[] without null or non-dumpable elements: {a, null, b} with only b
		 * dumpable yields {b}.
		 */
		public final Object[] filterDumpable(Object aobj[])
			{
				ArrayList<Object> dumpableObjectList = new ArrayList<Object>();

				for(Object obj : aobj)
					if(obj != null && isDumpable(obj.getClass(), obj))
					dumpableObjectList.add(obj);

				return dumpableObjectList.toArray();
			}

		public final boolean shouldDump(Field f, Object objfield, Class<?> classfield)
			{
				int i = f.getModifiers();

				// Skip static final fields
				if(Modifier.isStatic(i) && Modifier.isFinal(i))
				return false;

				String fieldClassName = classfield.getName();

				// objfield is already the filtered array, so an array whose elements were all
				// dropped is skipped too; enum values always pass.
				if(fieldClassName.startsWith(AppHelper.removeMarkers("[L")))
					{
						// Skip empty arrays
						return ((Object[]) objfield).length > 0;
					}
				else if(classfield.isEnum())
					return true;

				return isDumpable(classfield, objfield);

			}

		/**
		 * A value is a candidate only if its class name starts with an ALLOWED_PACKAGE_PREFIXES
		 * entry or it is an instance of an EXCLUDED_CLASSES entry. A candidate then passes unless
		 * the context excludes it, and anything else returns false.
		 */
		public final boolean isDumpable(Class clssrc, Object objsrc)
			{
				ExclusionFilter context = (ExclusionFilter) this.context;

				int i;

				for(i = 0; i < ExclusionFilter.ALLOWED_PACKAGE_PREFIXES.size(); i++)
					if(clssrc.getName().startsWith((String) ExclusionFilter.ALLOWED_PACKAGE_PREFIXES.get(i)))
						return !context.isExcluded(clssrc, objsrc);


				for(i = 0; i < ExclusionFilter.EXCLUDED_CLASSES.size(); i++)
					if(((Class) ExclusionFilter.EXCLUDED_CLASSES.get(i)).isInstance(objsrc))
						return !context.isExcluded(clssrc, objsrc);

				return false;

			}

		/**
		 * Passes this serializer's context and visited set on. A null result tells the caller to
		 * fall back to dumpObject.
		 */
		public final JSONObject dumpWithSerializer(Class clazz, Object obj)
			{
				for(int i = 0; i < VALUE_SERIALIZERS.size(); i++)
					if(((ValueSerializer) VALUE_SERIALIZERS.get(i)).isSupported(clazz))
				return ((ValueSerializer) VALUE_SERIALIZERS.get(i)).serialize(obj, context, visited);

				return null;
			}

		static
			{
				List<String> aliasdt = Arrays.asList(String.class.getName(), Character.class.getName(), Boolean.class.getName(), Byte.class.getName(), Double.class.getName(), Float.class.getName(), Integer.class.getName(), Long.class.getName(), Short.class.getName(), AppHelper.removeMarkers("int"), AppHelper.removeMarkers("flo(at"), AppHelper.removeMarkers("boo(lea)n"), AppHelper.removeMarkers("lon(g"), AppHelper.removeMarkers("byt(e"), AppHelper.removeMarkers("cha(r"), AppHelper.removeMarkers("dou(ble"), AppHelper.removeMarkers("sho(rt"), AtomicBoolean.class.getName(), AtomicInteger.class.getName(), AtomicLong.class.getName());
				NATIVE_VALUE_TYPES = aliasdt;

				List<ValueSerializer> aeb = Collections.singletonList(new QueueSerializer());
				VALUE_SERIALIZERS = aeb;

				List<String> vwd = Arrays.asList(StringBuilder.class.getName(), StringBuffer.class.getName(), AtomicBoolean.class.getName(), AtomicInteger.class.getName(), AtomicLong.class.getName(), CountDownLatch.class.getName());
				STRING_LIKE_TYPES = vwd;
			}


		/**
		 * Stores hash codes, not references, so two distinct objects with equal hashCode count as
		 * one visit and the second is written as its hash only.
		 */
		public static final class VisitedSet implements Marker
			{
				public final HashSet hashes = new HashSet();

				public final void add(Object obj)
					{
						hashes.add(obj.hashCode());
					}

				public final boolean contains(Object obj)
					{
						return hashes.contains(obj.hashCode());
					}

			}

		/**
		 * Has no methods; ObjectSerializer casts it to ExclusionFilter before use.
		 */
		public interface DumpContext
			{

			}

		/**
		 * isSupported receives the value's runtime class, or the element's class for array items;
		 * serialize gets the caller's context and visited set.
		 */
		public interface ValueSerializer
			{

				public boolean isSupported(Class clazz);

				public JSONObject serialize(Object obj, DumpContext context, VisitedSet visitedObjects);
			}

	}
