/*
 * Builds JSON diagnostics of an EngineCore's node graph and of the process's threads.
 * dumpConnections writes a short NodeSerializer descriptor per node, grouped as source, processor,
 * then renderer. dumpNodes reflects every field of each node through ObjectSerializer, with a
 * per-node ConnectedPinFilter so the graph and connected pins are not expanded. ExclusionFilter
 * holds the class lists that ObjectSerializer consults, and each subclass adds its own accepts
 * rule. Errors are printed or logged for each entry, so one bad node does not abort the whole
 * dump.
 */
package app.diagnostics;

import android.content.Context;

import format.WorkThread;

import flow.Layer;
import flow.Port;
import flow.Stroke;
import flow.Packet;

import handler.TaskPool;

import engine.PinFinder;

import app.pool.ObjectPool;
import app.marker.Marker;
import app.text.AppHelper;
import app.util5.AppRuntimeUtils;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DebugDumper implements Marker
	{

		/**
		 * Graph whose nodes Vector both instance dumps read; each ConnectedPinFilter also gets it
		 * so that a field holding the graph is not expanded.
		 */
		public final EngineCore graph;

		public DebugDumper(EngineCore engine, String s)
			{
				graph = engine;
			}

		/**
		 * Collects the lists from NodeClassifier.sourceNodes, processorNodes and rendererNodes in
		 * that order, so a node none of them returns is absent. describeNode catches its own
		 * errors, so a failing node still yields a partial entry.
		 */
		public final JSONArray dumpConnections()
			{
				JSONArray jsonarray;
				EngineCore enginecore;

				jsonarray = new JSONArray();
				enginecore = graph;
				Vector nodes = enginecore.nodes;
				Iterator iterator = NodeClassifier.sourceNodes(nodes).iterator();

				JSONObject jsonconnection;

				while(iterator.hasNext())
					{
						Layer inode = (Layer) iterator.next();

						try
							{
								jsonconnection = NodeSerializer.describeNode(inode);
								jsonarray.put(jsonconnection);
							}
						catch(Exception exception1)
							{
								exception1.printStackTrace();
							}
					}
				iterator = NodeClassifier.processorNodes(nodes).iterator();

				Layer inode;

				while(iterator.hasNext())
					{
						inode = (Layer) iterator.next();

						try
							{
								jsonconnection = NodeSerializer.describeNode(inode);
								jsonarray.put(jsonconnection);
							}
						catch(Exception exception2)
							{
								exception2.printStackTrace();
							}
					}

				// Renderer entries come last, after every source and processor entry.
				iterator = NodeClassifier.rendererNodes(nodes).iterator();

				while(iterator.hasNext())
					{
						inode = (Layer) iterator.next();

						try
							{
								jsonconnection = NodeSerializer.describeNode(inode);
								jsonarray.put(jsonconnection);
							}
						catch(Exception exception3)
							{
								exception3.printStackTrace();
							}
					}
				return jsonarray;
			}

		/**
		 * Returns one reflected JSON object per node, in the Vector's order, each tagged with the
		 * node's name.
		 */
		public final JSONArray dumpNodes()
			{
				JSONArray jsonarray;
				JSONObject jsontoplevel;
				jsonarray = new JSONArray();

				EngineCore enginecore = graph;
				Vector nodes = enginecore.nodes;

				for(int i = 0; i < nodes.size(); i++)
					{
						Layer inode = (Layer) nodes.get(i);
						// A new filter and serializer per node means the visited set restarts for
						// each node, so an object reachable from two nodes is expanded under both.
						ConnectedPinFilter objectfilter = new ConnectedPinFilter(enginecore, inode);

						ObjectSerializer jsondumper = new ObjectSerializer(objectfilter);

						jsontoplevel = jsondumper.dump(inode);

						try
							{

								// The name sits beside the class-name keys that dumpObject wrote,
								// under a key built by removeMarkers.
								jsontoplevel.put(AppHelper.removeMarkers("nam(e"), inode.getName());
								// Putting at index i keeps positions aligned with the Vector: if
								// node 1 fails and node 2 succeeds, org.json pads index 1 with
								// null.
								jsonarray.put(i, jsontoplevel);
							}
						catch(Exception exception2)
							{
								exception2.printStackTrace();
								AppRuntimeUtils.logError(AppHelper.removeMarkers("Eng(ine)Inf*oDu+mpe,r"), (new StringBuilder()).append(AppHelper.removeMarkers("Dum(p n)ode* er+ror,: ")).append(exception2.toString()).toString());
							}
					}

				return jsonarray;
			}

		/**
		 * Static, so it needs no graph; it reports only threads of the caller's thread group and
		 * its subgroups.
		 */
		public static JSONArray dumpThreads()
			{
				JSONArray jsonarray = new JSONArray();
				ThreadGroup threadgroup;

				threadgroup = Thread.currentThread().getThreadGroup();

				if(threadgroup == null)
					return jsonarray;

				// activeCount is only an estimate and enumerate silently drops threads that do not
				// fit, so the array is doubled: 5 active threads give 10 slots.
				Thread athread[] = new Thread[threadgroup.activeCount() << 1];
				// enumerate returns how many slots it filled, and only those are read.
				int i = threadgroup.enumerate(athread);

				for(int j = 0; j < i; j++)
					{
						Thread thread = athread[j];

						// A thread is kept only if its name, upper-cased with Locale.ROOT,
						// contains the string from removeMarkers.
						if(!thread.getName().toUpperCase(Locale.ROOT).contains(AppHelper.removeMarkers("M_")))
							continue;

						JSONObject jsontoplevel = new JSONObject();

						try
							{
								jsontoplevel.put(AppHelper.removeMarkers("nam(e"), thread.getName());
								jsontoplevel.put(AppHelper.removeMarkers("id"), thread.getId());
								jsontoplevel.put(AppHelper.removeMarkers("sta(te"), thread.getState());

								// The stack is written as one toString line per frame, top frame
								// first.
								StackTraceElement astacktraceelement[] = thread.getStackTrace();
								JSONArray jsonlist = new JSONArray();

								for(int k = 0; k < astacktraceelement.length; k++)
									jsonlist.put(k, astacktraceelement[k].toString());

								jsontoplevel.put(AppHelper.removeMarkers("sta(ck_)tra*ce"), jsonlist);
								jsonarray.put(jsontoplevel);
							}
						catch(Exception exception)
							{
								exception.printStackTrace();
								AppRuntimeUtils.logError(AppHelper.removeMarkers("Eng(ine)Inf*oDu+mpe,r"), (new StringBuilder()).append(AppHelper.removeMarkers("Dum(p t)hre*ad +err,or:- ")).append(exception.toString()).toString());
							}
					}
				return jsonarray;
			}

		/**
		 * Filter that excludes any Collection, EngineDetector or Stroke.StrokeTag on top of the
		 * shared ExclusionFilter lists.
		 */
		public static final class CollectionExclusionFilter extends ExclusionFilter
			{

				@Override
				public final boolean accepts(Object obj)
					{
						return (obj instanceof Collection) || (obj instanceof EngineDetector) || (obj instanceof Stroke.StrokeTag);
					}
			}

		public static final class NodeSerializer implements Marker
			{
				/**
				 * Writes a type label, the runtime class name, getName() and hashCode(), then a
				 * downstream array. The two parts sit in separate try blocks, so a failure in one
				 * still leaves the other's keys in the returned object.
				 */
				public static JSONObject describeNode(Layer Layer)
				{
							JSONObject LayerInfo = new JSONObject();

							try
								{
										String ltype;
										// A node that NodeClassifier.nodeType places in none of
										// SOURCE, PROCESS or RENDER gets the default label.
										switch (NodeClassifier.nodeType(Layer))
											{
												case SOURCE:
													ltype = AppHelper.removeMarkers("sou(rce");
													break;
												case PROCESS:
													ltype = AppHelper.removeMarkers("pro(ces)sor");
													break;
												case RENDER:
													ltype = AppHelper.removeMarkers("ren(der)er");
													break;
												default:
													ltype = AppHelper.removeMarkers("unk(now)n");
													break;
											}

									LayerInfo.put(AppHelper.removeMarkers("typ(e"), ltype);
									LayerInfo.put(AppHelper.removeMarkers("cla(ss_)nam*e"), Layer.getClass().getName());
									LayerInfo.put(AppHelper.removeMarkers("nod(e_n)ame"), Layer.getName());
									LayerInfo.put(AppHelper.removeMarkers("has(h_c)ode"), Layer.hashCode());
								}
							catch (Exception e)
								{
									e.printStackTrace();
									AppRuntimeUtils.logError(AppHelper.removeMarkers("Eng(ine)Inf*oDu+mpe,r"), AppHelper.removeMarkers("Dum(p n)ode* ba+se ,inf-o e.rro/r: ") + e.toString());
								}

							try
								{
										JSONArray LayerLinkIdArray = new JSONArray();

										// Each connected output pin adds its sink node's hashCode,
										// the value this method writes for that node. Entries can
										// therefore be joined by hash code, and a node with no
										// connected outputs gets an empty array.
										for (Port.PortState pin : PinFinder.outputPins(Layer, PinFinder.Filter.PIN_CONNECTED))
											{
													LayerLinkIdArray.put(pin.getConnectedSink().node.hashCode());
											}

									LayerInfo.put(AppHelper.removeMarkers("dow(nst)rea*m"), LayerLinkIdArray);
								}
							catch (Exception e)
								{
									e.printStackTrace();
									AppRuntimeUtils.logError(AppHelper.removeMarkers("Eng(ine)Inf*oDu+mpe,r"), AppHelper.removeMarkers("Dum(p L)ink* co+nne,cte-d i.nfo/ er0ror"));
								}

							return LayerInfo;
				}

			}

		/**
		 * Base for the DumpContext that ObjectSerializer needs, since ObjectSerializer casts its
		 * context to this class. The static lists are shared by every instance.
		 */
		public abstract static class ExclusionFilter implements ObjectSerializer.DumpContext, Marker
			{
				/**
				 * isDumpable treats a class whose name starts with one of these prefixes as a
				 * candidate.
				 */
				public static final List<String> ALLOWED_PACKAGE_PREFIXES;
				/**
				 * isDumpable also treats instances of these classes, here only Marker, as
				 * candidates.
				 */
				public static final List<Class<?>> EXCLUDED_CLASSES;
				/**
				 * Matched exactly against the class level being dumped, so dumpObject's superclass
				 * walk stops at Object or AbstractList.
				 */
				public static final List<String> EXCLUDED_CLASS_NAMES;
				/**
				 * Any object that is an instance of one of these types is excluded, whatever class
				 * level is being dumped.
				 */
				public static final List<Class<?>> EXCLUDED_INSTANCE_TYPES;

				static
					{
						List<String> aboutlin = Arrays.asList(AppHelper.removeMarkers("jav(a."), AppHelper.removeMarkers("[L"));
						ALLOWED_PACKAGE_PREFIXES = aboutlin;

						List<Class<?>> aboutlin1 = Collections.singletonList(Marker.class);
						EXCLUDED_CLASSES = aboutlin1;

						aboutlin = Arrays.asList(Object.class.getName(), AbstractList.class.getName(), WorkThread.class.getName(), AppHelper.removeMarkers("jav(a.l)ang*.Ab+str,act-Str.ing/Bui0lde1r"));
						EXCLUDED_CLASS_NAMES = aboutlin;

						aboutlin1 = Arrays.asList(new Class<?>[] {Packet.class, ReentrantLock.class, ObjectPool.class, TaskPool.class, TaskPool.ItemFactory.class, EngineDetector.class, Context.class, com.sydatro.Infrastructure.media.core.engine.media.audio.utils.AudioUtils.class, com.sydatro.Infrastructure.media.core.engine.media.audio.utils.AudioUtils.AudioUtilsHolder.class});
						EXCLUDED_INSTANCE_TYPES = aboutlin1;

					}

				/**
				 * Subclass hook: returning true excludes the object before the shared lists are
				 * checked.
				 */
				public abstract boolean accepts(Object obj);

				/**
				 * True when accepts(obj) is true, when clazz's exact name is in
				 * EXCLUDED_CLASS_NAMES, or when obj is an instance of an EXCLUDED_INSTANCE_TYPES
				 * entry. Subclasses of a listed name are not matched by the name list.
				 */
				public final boolean isExcluded(Class clazz, Object obj)
					{
						if(accepts(obj))
							return true;

						String s = clazz.getName();

						int i = 0;
						do
							{
								if(i >= EXCLUDED_CLASS_NAMES.size())
									break;

								if(s.equals(EXCLUDED_CLASS_NAMES.get(i)))
									return true;

								i++;
							}
						while(true);

						i = 0;
						do
							{
								if(i >= EXCLUDED_INSTANCE_TYPES.size())
									break;

								if(((Class)EXCLUDED_INSTANCE_TYPES.get(i)).isInstance(obj))
									return true;

								i++;
							}
						while(true);
						return false;
					}

			}

		/**
		 * Per-node filter that keeps the graph and that node's connected pins out of a reflected
		 * node dump.
		 */
		public static final class ConnectedPinFilter extends ExclusionFilter
			{
				/**
				 * Hash codes of the pins at the far end of this node's connected pins, filled once
				 * by the constructor.
				 */
				public final HashSet<Integer> connectedPinHashes;
				public final EngineCore graph;

				@Override
				public final boolean accepts(Object obj)
					{
						// A field holding the graph is excluded rather than expanded.
						if(obj == graph)
							return true;
						// Any connected Port is excluded, and so is a Port whose hash matches a
						// recorded peer.
						if(obj instanceof Port)
							return (connectedPinHashes.contains(obj.hashCode()) || ((Port)obj).isConnected());
						else
							return false;
					}

				/**
				 * Records the peer of each connected pin on node, so accepts can exclude those
				 * peers when they turn up as fields.
				 */
				public ConnectedPinFilter(EngineCore engine, Layer node)
					{
						connectedPinHashes = new HashSet<Integer>();
						graph = engine;
						// Uses count() as the pin count, scanning pins 0 to count()-1.
						int i = node.count();

						for(int j = 0; j < i; j++)
							{
								Port ipin = node.getItem(j);

								if(ipin.isConnected())
									{
										int hash;
										Port.Base inputpin;
										Port.PortState outputpin;

										// Output pins record their connected sink's hash and input
										// pins their connected pin's hash. A pin with neither
										// direction records 0.
										if(ipin.getDirection() == Port.PinDirection.PIN_DIRECTION_OUTPUT)
											{
												outputpin = (Port.PortState) ipin;
												hash = outputpin.getConnectedSink().hashCode();
											}
										else if(ipin.getDirection() == Port.PinDirection.PIN_DIRECTION_INPUT)
											{
												inputpin = (Port.Base) ipin;
												hash = inputpin.getConnectedPin().hashCode();
											}
										else
											{
												hash = 0;
											}

										connectedPinHashes.add(hash);
									}
							}

					}
			}

	}
