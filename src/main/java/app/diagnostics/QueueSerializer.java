/*
 * ValueSerializer that ObjectSerializer applies to ArrayBlockingQueue and LinkedBlockingQueue
 * values. It writes the queue's size and an array of its elements, each dumped by reflection.
 */
package app.diagnostics;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;

import app.marker.Marker;
import app.text.AppHelper;
import app.util5.AppRuntimeUtils;

public final class QueueSerializer implements ObjectSerializer.ValueSerializer, Marker
	{

		/**
		 * Matched by exact class name, so subclasses and other Queue types are not supported.
		 */
		public static final List<String> QUEUE_CLASS_NAMES;

		static
			{
				List aboutlin = Arrays.asList(ArrayBlockingQueue.class.getName(), LinkedBlockingQueue.class.getName());
				QUEUE_CLASS_NAMES = aboutlin;
			}

		public final boolean isSupported(Class ownerClass)
			{
				String s = ownerClass.getName();

				return QUEUE_CLASS_NAMES.contains(s);
			}

		public final JSONObject serialize(Object value, ObjectSerializer.DumpContext context, ObjectSerializer.VisitedSet visitedObjects)
			{
				JSONObject jsonobject = new JSONObject();
				// A value that is not a Queue yields an empty object.
				if(value instanceof Queue)
					{
						Collection queue = (Queue) value;

						try
							{
								// size is read before toArray takes its snapshot, so if the queue
								// changes in between, the two can differ.
								jsonobject.put(AppHelper.removeMarkers("siz(e"), queue.size());
								String s = AppHelper.removeMarkers("ite(ms");
								JSONArray jsonarray = new JSONArray();
								if(!queue.isEmpty())
									{
										// The new serializer shares the caller's context and
										// visited set but starts again at depth 0.
										ObjectSerializer objectreflection = new ObjectSerializer(context, visitedObjects);
										Object aobject[] = queue.toArray();
										int i = aobject.length;

										for(int j = 0; j < i; j++)
											{
												Object obj = aobject[j];

												jsonarray.put(objectreflection.dump(obj));
											}

									}
								jsonobject.put(s, jsonarray);
							}
						catch(Exception exception)
							{
								exception.printStackTrace();
								// On failure, the keys written so far are kept and returned.
								AppRuntimeUtils.logWarning(AppHelper.removeMarkers("Con(cur)ren*tOb+jec,tIn-ter.pre/ter"), (new StringBuilder()).append(AppHelper.removeMarkers("int(erp)ret* er+ror,: ")).append(exception.toString()).toString());
							}
					}
				return jsonobject;
			}
	}
